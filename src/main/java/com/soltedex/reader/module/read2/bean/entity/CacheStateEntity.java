/*
 * Tracks progress of one caching run as a book id, a total chapter count and a running counter of
 * chapters done.
 */
package com.soltedex.reader.module.read2.bean.entity;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @function 缓存过程的进度状态
 */

public class CacheStateEntity implements Serializable {
    /**
     * 书籍id
     */
    public int bookId;

    /**
     * 总章节数
     */
    public int total;

    /**
     * 当前章节数
     */
    public AtomicInteger current;

    /**
     * Stores the caller's AtomicInteger itself, not a copy, so any thread that increments that
     * counter also updates the progress seen here.
     */
    public CacheStateEntity(int bookId, int total, AtomicInteger current) {
        this.bookId = bookId;
        this.total = total;
        this.current = current;
    }

    @Override
    public String toString() {
        return "CacheStateEntity{" +
                "bookId=" + bookId +
                ", total=" + total +
                ", current=" + current +
                '}';
    }
}
