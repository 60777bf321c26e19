/*
 * Carries one caching request as plain public fields: the user, the book by id and name, and the
 * chapter numbers that start and end the range. It is a Serializable value with no logic beyond
 * toString.
 */
package com.soltedex.reader.module.read2.bean.entity;

import java.io.Serializable;

public class CacheMessageEntity implements Serializable {
    /**
     * Fixed at 1L, so serialized copies stay readable only as long as the field set does not
     * change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * userId
     */
    public String userId;
    /**
     * 书籍id
     */
    public String bookId;
    /**
     * 书籍名称
     */
    public String bookName;
    /**
     * 起始章节
     */
    public int beginChapter;
    /**
     * 结束章节
     */
    public int endChapter;

    public CacheMessageEntity(String userId, String bookId, String bookName, int beginChapter, int endChapter) {
        this.userId = userId;
        this.bookId = bookId;
        this.bookName = bookName;
        this.beginChapter = beginChapter;
        this.endChapter = endChapter;
    }

    @Override
    public String toString() {
        return "CacheMessageEntity{" +
                "userId='" + userId + '\'' +
                ", bookId='" + bookId + '\'' +
                ", bookName='" + bookName + '\'' +
                ", beginChapter=" + beginChapter +
                ", endChapter=" + endChapter +
                '}';
    }
}
