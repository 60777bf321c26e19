/*
 * Describes a request to cache chapters beginChapter through endChapter of one book for one user.
 * It is a serializable value object, and toString prints every field for logging.
 */
package com.soltedex.reader.module.reader.bean.entity;

import java.io.Serializable;

public class CacheMessageEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public String userId;
    public String bookId;
    public String bookName;
    public int beginChapter;
    public int endChapter;

    public CacheMessageEntity(String userId,String bookId, String bookName, int beginChapter, int endChapter) {
        this.userId=userId;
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
