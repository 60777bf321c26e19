/*
 * One book found by a search: cover, name, numeric id, score as text, mobile summary and author
 * name.
 */
package com.soltedex.reader.module.tabmodule.search.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class SearchEntity extends BaseEntity{

    private String BookCover;//书籍封面
    private String BookName;//书籍名称
    private int BookId;//书籍ID
    private String BookScore;//书籍评分
    private String NoteForMobile;//书籍简介
    private String AuthorName;

}
