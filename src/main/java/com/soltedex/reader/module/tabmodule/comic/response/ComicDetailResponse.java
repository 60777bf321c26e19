/*
 * Models the comic detail reply as public-field holder classes nested under one data block.
 * ComicData links the book info, the reader's last-read position, the comment, recommendation and
 * same-name lists, and the comment and reward totals. Every nested class is a non-static inner
 * class, so each instance is tied to an enclosing ComicDetailResponse. Only ComicDetailInfo has
 * behaviour: it builds the labelled description text shown for the book.
 */
package com.soltedex.reader.module.tabmodule.comic.response;

import android.content.Context;
import android.text.TextUtils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class ComicDetailResponse extends BaseResponse {

    /**
     * Null until something assigns it, so readers should check it before going into the nested
     * objects.
     */
    public ComicData data;

    public class ComicData {
        public ComicDetailInfo Info;
        public ComicDetailRead Read;
        /**
         * The totals are Strings, like almost every value in these classes, and are not computed
         * from the list sizes.
         */
        public String CommentTotal;
        public String RewardTotal;

        public List<ComicDetailComment> Comment;                      //评论
        public List<ComicDetailRecommendBook> RecommendBooks;         //推荐的其他漫画
        public List<ComicDetailSameBookList> SameBookList;            //同名作品
    }

    /**
     * 漫画详细data.Info
     */
    public class ComicDetailInfo {
        public String ComicBookName;
        public String Cover;
        public String Note;
        public String AuthorName;
        public String TotalPV;
        public String SeriesStatus;                    //连载状态
        public String TotalChapters;
        public String RewardNum;
        public String FavoriteNum;
        /**
         * IsVip, IsSubscribe, IsFav and IsRead are flags stored as text; their accepted values are
         * not fixed here.
         */
        public String IsVip;                           //是否会员专享
        public String LastModifyTime;                  //最后一次更新时间
        public String IsSubscribe;                     //是否收藏
        public String IsFav;                           //是否收藏
        public String CommentNum;                      //评论条数
        public String IsRead;                          //是否已阅读

        /**
         * Returns the fixed description label followed by the trimmed note. A null note, or one
         * that is empty after trimming, gets the default short-content string from resources,
         * which is the only reason a Context is needed. For example, a note of "  abc " gives the
         * label then "abc", and a note of "   " gives the label then the default text.
         */
        public String getBookDesc(Context context) {
            StringBuilder tSB = new StringBuilder("作品简介：");
            // The null check must come first, because trim() on a null note would throw.
            if (Note == null || TextUtils.isEmpty(Note.trim())) {
                tSB.append(context.getString(R.string.bookdetail_defaultshortcontent));
            } else {
                tSB.append(Note.trim());
            }
            return tSB.toString();
        }
    }

    /**
     * 漫画详细data.Read最后阅读的章节
     */
    public class ComicDetailRead {
        public String LastChapterId;                //最后一次阅读章节 Id
        public String LastReadChapterName;          //最后一次阅读章节名字
        public String LastReadTime;                 //最后一次阅读时间
        public String NewChapterName;               //最新章节名字
    }

    public class ComicDetailComment {
        public String CommentId;                    //评论ID
        public String Type;                         //表达方式
        public String UserId;                       //评论作者ID
        public String NickName;                     //评论作者
        public String Avatar;                       //评论作者头像
        /**
         * Holds the nested reply or quoted post for this comment; its field name matches its type
         * name, so inside this class the bare name refers to the field.
         */
        public CommentInfo CommentInfo;            //回帖或者回复
        public String Content;                      //评论内容
        public String CreateTime;                   //评论时间
        public String BookId;                       //作品ID
        public String BookName;                     //作品名称
        public String NumUp;                        //赞数
        public String Level;                        //用户等级
        public String ReplyNum;                     //回复数
    }

    /**
     * Unlike the other holders, this class keeps private fields behind getters and setters, so
     * code outside it reads values through the accessors.
     */
    public class CommentInfo {
        private String NumUp;                       //点赞数 ,
        private String NumReply;                    //回复数 ,
        private String TargetId;                    //目标用户ID ,
        private String TargetName;                  //被回复人昵称
        private String UserId;                      //作者Id ,
        private String NickName;                    //作者昵称 ,
        private String Avatar;                      //作者头像 ,
        private String UserLevel;                   //作者等级 ,
        /**
         * The one non-String field, so it defaults to false when no value is set.
         */
        private boolean IsAuthorPub;                //作者是否发布 ,
        /**
         * The floor number is text, so sorting by it is lexical unless the caller parses it.
         */
        private String FloorNo;                     //楼层号 ,
        private String Content;                     //内容 ,
        private String CreateTime;                  //发布时间 ,
        private String Picture;                     //图片URL ,
        private String DisId;                       //评论ID

        public String getNumUp() {
            return NumUp;
        }

        public void setNumUp(String numUp) {
            NumUp = numUp;
        }

        public String getNumReply() {
            return NumReply;
        }

        public void setNumReply(String numReply) {
            NumReply = numReply;
        }

        public String getTargetId() {
            return TargetId;
        }

        public void setTargetId(String targetId) {
            TargetId = targetId;
        }

        public String getTargetName() {
            return TargetName;
        }

        public void setTargetName(String targetName) {
            TargetName = targetName;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String avatar) {
            Avatar = avatar;
        }

        public String getUserLevel() {
            return UserLevel;
        }

        public void setUserLevel(String userLevel) {
            UserLevel = userLevel;
        }

        /**
         * Boolean accessor names drop the Is prefix: isAuthorPub and setAuthorPub read and write
         * IsAuthorPub.
         */
        public boolean isAuthorPub() {
            return IsAuthorPub;
        }

        public void setAuthorPub(boolean isAuthorPub) {
            IsAuthorPub = isAuthorPub;
        }

        public String getFloorNo() {
            return FloorNo;
        }

        public void setFloorNo(String floorNo) {
            FloorNo = floorNo;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String picture) {
            Picture = picture;
        }

        public String getDisId() {
            return DisId;
        }

        public void setDisId(String disId) {
            DisId = disId;
        }

    }

    /**
     * 顶部推荐打赏
     */
    public class ComicDetailReward {
        public String UserId;                  //打赏ID
        public String Avatar;                  //打赏头像
    }

    /**
     * 同名作品列表
     */
    public class ComicDetailSameBookList {
        public String BookId;                  //作品编号
        public String BookName;                //漫画作品名称
        public String Type;                    //漫画作品类型
        public String Cover;                   //作品封面图片URL
        public String Note;                    //漫画简介
        public String AuthorName;              //作品作者名称
        public String Url;                     //详情地址
        public String TotalPV;                 //点击量
        public String ChapterName;             //章节名称
    }

    /**
     * 推荐的其他作品
     */
    public class ComicDetailRecommendBook {
        public String ComicBookId;                  //作品编号
        public String ComicBookName;                //漫画作品名称
        public String Cover;                        //作品封面图片URL
        public String Note;                         //漫画简介
        public String AuthorName;                   //作品作者名称
        public String TotalPV;                      //点击量
    }

}
