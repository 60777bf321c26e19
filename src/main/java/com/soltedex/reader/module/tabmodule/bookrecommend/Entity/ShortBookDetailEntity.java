/*
 * Holds the detail of a short book. It groups the book info, a list of discussion entries and a
 * list of reward entries. BookInfoBean nests its own tag list, and each nested class is static, so
 * it can be created alone.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;

import java.util.List;

/**
 * description: 短篇书籍详情接口实体
 */

public class ShortBookDetailEntity extends BaseEntity {

    /**
     * Each of the three parts is null until filled.
     */
    public BookInfoBean BookInfo;
    public List<Disscusion_Attribute_Entity> BookDiscussionList;
    public List<RewardListBean> RewardList;

    public static class BookInfoBean extends BaseEntity {

        public String BookId;
        public String BookName;
        public String BookAuthorId;
        public String BookAuthorNickName;
        public String BookAuthorAvatar;
        public String BookCover;
        public int BookChapterNums;
        public int BookCollectionNums;
        public int BookSentimentNums;
        public int BookReplyNums;
        public int BookDiscussionNums;
        public String BookScore;
        public boolean IsInMyBookShelf;
        /**
         * A primitive long, so an unset time reads as 0 and not as null.
         */
        public long LastUpdateTime;
        public String BookSigningState;
        public String BookDesc;
        public int BookState;
        /**
         * Tags may be null, and TagsBean carries only an id and a name.
         */
        public List<TagsBean> Tags;

        public static class TagsBean extends BaseEntity {

            public String TagId;
            public String TagName;
        }
    }

    /**
     * Unlike the other nested beans, RewardListBean does not extend BaseEntity.
     */
    public static class RewardListBean {

        public String UserId;
        public String UserNickName;
        public String UserAvatar;
        public int UserLevel;
        public int UserSex;
        public String RewardOperate;
    }
}
