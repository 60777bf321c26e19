/*
 * Holds one short book's id, name, description and like count as public fields, all set through
 * the constructor; toString prints every field.
 */
package com.soltedex.reader.module.tabmodule.shortbook.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * 类作用描述 短书Entity
 */
public class ShortBookEntity extends BaseEntity {

    public int bookId;
    public String bookname;
    public String bookDes;
    public int likeCount;

    public ShortBookEntity(int bookId, String bookname, String bookDes, int likeCount) {
        this.bookId = bookId;
        this.bookname = bookname;
        this.bookDes = bookDes;
        this.likeCount = likeCount;
    }

    @Override
    public String toString() {
        // Name and description are wrapped in single quotes, and a null value is printed as the
        // text null.
        return "ShortBookEntity{" +
                "bookId=" + bookId +
                ", bookname='" + bookname + '\'' +
                ", bookDes='" + bookDes + '\'' +
                ", likeCount=" + likeCount +
                '}';
    }
}
