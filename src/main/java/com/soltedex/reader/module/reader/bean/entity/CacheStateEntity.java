/*
 * Reports caching progress for one book as current out of total. It is serializable so it can be
 * passed as one object, and toString prints all three fields.
 */
package com.soltedex.reader.module.reader.bean.entity;

import java.io.Serializable;

public class CacheStateEntity implements Serializable {

    public String bookId;
    public int total;
    public int current;

    public CacheStateEntity(String bookId, int total, int current) {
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
