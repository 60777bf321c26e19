/*
 * Serializable value object that describes a cache request: a user, a book, one volume of it and a
 * chapter range given by two int bounds. The constructor fills every field once, and the fields
 * stay public and mutable.
 */
package com.soltedex.reader.module.read2.managerModel;

import java.io.Serializable;

public class CacheMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    public String userId;

    public String bookId;
    public String bookName;

    public String volumeId;
    public String volumeName;
    public int beginChapter;
    public int endChapter;

    public CacheMessage(String userId, String bookId, String bookName, String volumeId, String volumeName, int beginChapter, int endChapter) {
        this.userId = userId;
        this.bookId = bookId;
        this.bookName = bookName;
        this.volumeId = volumeId;
        this.volumeName = volumeName;
        this.beginChapter = beginChapter;
        this.endChapter = endChapter;
    }
}
