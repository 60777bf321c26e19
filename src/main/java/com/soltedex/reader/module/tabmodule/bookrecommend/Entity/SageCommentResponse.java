/*
 * Wraps one review from the shrine section inside a BaseResponse. data carries the comment, its
 * author, the reviewed book, the counts, and the current user's follow and like state.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * description: 圣殿点评
 */

public class SageCommentResponse extends BaseResponse {

    /**
     * data is null until filled, so readers must check it before use.
     */
    public SageCommentBean data;

    /**
     * Static nested, so a bean can be created and passed around without any response instance.
     */
    public static class SageCommentBean extends BaseEntity {

        public String CommentId;                             //评论id
        /**
         * The counts, score, stars and time below are all kept as Strings, so numeric use needs
         * parsing.
         */
        public String CommentSumNum;                         //评论量
        public String CommentUserId;                         //用户id
        public String CommentUserName;                       //用户昵称
        public String CommentUserSex;                        //用户性别
        public String CommentBookId;                         //书籍id
        public String CommentBookCover;                      //书籍封面
        public String CommentBookName;                       //书籍名称
        public String CommentBookScore;                      //评分
        public String CommentContents;                       //评论内容
        public String CommentStars;                          //星耀
        public String CommentNumUp;                          //点赞量
        public String CommentNumDown;                        //点踩量
        public String CommentCreateTime;                     //评论时间
        public String CommentListContents;                   //评论列表的评论内容
        public String CommentTitle;                          //标题
        public String CommentContentUrl;
        public String CommentIsAuthor;
        public String CommentUserAvatar;                     //用户头像
        public String TopStatus;                             //是否置顶
        public String SubType;
        public String RoleName;                              //荣誉称号
        public String CommentUserRole;
        /**
         * Defaults to false and MyFancy to 0 when never set, which is indistinguishable from an
         * explicit false or 0.
         */
        public boolean IsFollow;                               //是否关注作者
        public int MyFancy;                                   //点赞状态
    }
}
