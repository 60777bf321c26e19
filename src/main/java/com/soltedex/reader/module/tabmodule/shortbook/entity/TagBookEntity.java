/*
 * Plain data holder for a tagged book: cover, ids, name, author, note and favorite count are kept
 * as strings, purchase count as an int, and tags as a list of name and id pairs.
 */
package com.soltedex.reader.module.tabmodule.shortbook.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

import java.util.List;

public class TagBookEntity extends BaseEntity {

    public String CoverBack;
    public String BookId;
    public String BookName;
    public String AuthorId;
    public String Note;
    public String FavoriteNum;
    public int BuyNum;
    public String AuthorName;
    public List<TagListBean> TagList;

    public static class TagListBean {

        public String TagName;
        public String TagId;
    }
}
