/*
 * Response holder for an audio book's detail page. data groups the book info, a comment count,
 * comments, recommended audio books and same-named works. Most values are public strings read
 * directly; CommentInfo alone hides its fields behind getters, and AudioBookInfo adds getBookDesc
 * to build the intro line. All nested classes are inner classes, so each instance is tied to an
 * enclosing instance.
 */
package com.soltedex.reader.module.rankinglist.bean;

import android.content.Context;
import android.text.TextUtils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

/**
 * 有声书详情
 */
public class AudioBookDetailBean extends BaseResponse {

    /**
     * Public with no getter; callers read data directly.
     */
    public AudioBookData data;

    public class AudioBookData {
        public AudioBookInfo BookInfo;
        /**
         * A separate text value, not derived from the size of the Comment list.
         */
        public String CommentTotal;
        public List<AudioComment> Comment;                    //评论
        public List<AudioRecommendBook> RecommendBooks;       //推荐的其他有声书
        public List<AudioSameBookInfo> SameBookInfo;          //同名作品
    }

    /**
     * 有声书详细data.BookInfo
     */
    public class AudioBookInfo {
        public String SoundsBookName;
        public String Cover;
        public String Note;
        public String AuthorName;
        public String SeriesStatus;                 //连载状态
        public String TotalChapters;
        public String TotalPlay;                    //播放次数
        public String FavoriteNum;
        public String RewardTotal;
        public String IsSubscribe;                  //是否订阅
        public String IsFav;                        //是否收藏
        public String LastReadId;                   //最后一次收听章节 Id

        /**
         * "作品简介：" followed by the trimmed Note, or by the default text when Note is blank.
         */
        public String getBookDesc(Context context) {
            // Example: Note "  A tale  " gives "作品简介：A tale"; Note null or "   " gives the prefix
            // followed by the bookdetail_defaultshortcontent string.
            StringBuilder tSB = new StringBuilder("作品简介：");
            // Null is checked first so trim is never called on null; whitespace-only text counts
            // as blank.
            if (Note == null || TextUtils.isEmpty(Note.trim())) {
                // context is used only on this branch, so it must be non-null when Note is blank.
                tSB.append(context.getString(R.string.bookdetail_defaultshortcontent));
            } else {
                tSB.append(Note.trim());
            }
            return tSB.toString();
        }
    }

    public class AudioComment {
        public String UserId;                       //评论作者ID
        public String NickName;                     //评论作者
        public String Avatar;                       //评论作者头像
        public String Level;                        //用户等级
        public String Content;                      //评论内容
        public String CreateTime;                   //评论时间
        public String NumUp;                        //赞数
        public String ReplyNum;                     //回复数
        /**
         * The field shares its name with its type, CommentInfo.
         */
        public CommentInfo CommentInfo;             //回帖
    }

    /**
     * Unlike the other nested classes, fields are private and read-only through getters.
     */
    public class CommentInfo {
        private String DisId;                       //评论ID
        private String FloorNo;                     //楼层号
        private String UserId;                      //作者Id
        private String NickName;                    //作者昵称
        private String Avatar;                      //作者头像
        private String UserLevel;                   //作者等级
        private String Content;                     //内容
        private String CreateTime;                  //发布时间
        private String Picture;                     //图片URL
        private String NumUp;                       //点赞数
        private String NumReply;                    //回复数

        public String getDisId() {
            return DisId;
        }

        public String getFloorNo() {
            return FloorNo;
        }

        public String getUserId() {
            return UserId;
        }

        public String getNickName() {
            return NickName;
        }

        public String getAvatar() {
            return Avatar;
        }

        public String getUserLevel() {
            return UserLevel;
        }

        public String getContent() {
            return Content;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getPicture() {
            return Picture;
        }

        public String getNumUp() {
            return NumUp;
        }

        public String getNumReply() {
            return NumReply;
        }
    }

    /**
     * 推荐的其他有声书
     */
    public class AudioRecommendBook {
        public String SoundsBookId;
        public String SoundsBookName;
        public String Cover;
        public String AuthorName;
        /**
         * Heat value kept as text.
         */
        public String TotalPV;                      //热度
    }

    /**
     * 同名作品：Type "1" 文字，"5" 漫画
     */
    public class AudioSameBookInfo {
        public String BookId;
        public String BookName;
        /**
         * Compare as a string against "1" or "5"; the class comment covers no other values.
         */
        public String Type;
        public String Cover;
        public String Note;
        public String AuthorName;
    }
}
