/*
 * Carries a list of book review entries and turns some of their string values into drawable
 * resource ids. getBigNum and getSmallNum add the given value to a fixed name prefix, read the int
 * constant with that name from R.drawable by reflection, and fall back to the "_1" drawable when
 * the lookup fails. getLeverId does the same with CommentUserRole, except that a role of "0"
 * yields 0. getLevel hands the role to ReflectLogic.GetUserLevelImage instead. All the data fields
 * are public and can be set directly.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.module.common.model.BaseResponse;

import java.lang.reflect.Field;
import java.util.List;

public class NewBookReview_Base_Entity extends BaseResponse {

    public class NewBookReview_Base_Entity_Detail {

        public boolean IsFollow;//是则关注，否则不关注
        //        总数量(作者点赞数+回复数+推荐数)
        public String CommentSumNum;
        public String SubType;
        public String TopStatus;
//        用户等级
        public String CommentUserRole;
//        用户头像
        public String CommentUserAvatar;
//        用户名字
        public String CommentUserName;
//        性别1男0女
        public int CommentUserSex;
//        评论创建时间
        public String CommentCreateTime;
//        标题
        public String CommentTitle;
//        点赞数
        public String CommentNumUp;
//        回复数
        public String CommentNumDown;
//        浏览数
        public String CommentNumViews;
//        评论 id
        public String CommentId;
//        书名
        public String CommentBookName;
//        书头像url
        public String CommentBookCover;
//        评论内容
        public String CommentContents;
//        评论跳转内容链接地址
        public String CommentContentUrl;
        public String CommentIsAuthor;
        public int IsTop;
        // 我的点赞\0未点赞\1点赞未购买\2点赞未阅读\3已阅读
        public int MyFancy;
        public String RoleName;
        public String CommentBookId;
        public String CommentUserId;
        public String CommentBookScore;
        /**
         * Starts as false explicitly and has no accessor, so callers set it directly on the public
         * field.
         */
        public boolean IsFromDetail = false;

        /**
         * The getter and setter come before the CommentStars field they use; field order does not
         * matter to Java here.
         */
        public String getCommentStars() {
            return CommentStars;
        }

        public void setCommentStars(String commentStars) {
            CommentStars = commentStars;
        }

        public String CommentStars;

        /**
         * Example: num "3" looks up bookreview_big_scroe_3. If no such field exists,
         * getDeclaredField throws, the catch returns the bookreview_big_scroe_1 id, and the error
         * is dropped. A null num becomes the text "bookreview_big_scroe_null" and also falls back.
         * getInt(null) works because R.drawable constants are static.
         */
        public int getBigNum(String num) {
            String methodName = "bookreview_big_scroe_" + num;
            int resourcesID = R.drawable.bookreview_big_scroe_1;
            Field field;
            try {
                field = R.drawable.class.getDeclaredField(methodName);
                if (field == null) {
                    return resourcesID;
                }
                resourcesID = field.getInt(null);
                return resourcesID;
            } catch (Exception e) {
                return resourcesID;
            }
        }

        /**
         * The same lookup with the small prefix. For example, "4.5" gives a name with a dot in it,
         * so no field matches and the bookreview_small_scroe_1 id is returned.
         */
        public int getSmallNum(String num) {
            String methodName = "bookreview_small_scroe_" + num;
            int resourcesID = R.drawable.bookreview_small_scroe_1;
            Field field;
            try {
                field = R.drawable.class.getDeclaredField(methodName);
                if (field == null) {
                    return resourcesID;
                }
                resourcesID = field.getInt(null);
                return resourcesID;
            } catch (Exception e) {
                return resourcesID;
            }
        }

        /**
         * Its result depends entirely on ReflectLogic.GetUserLevelImage for the given role string.
         */
        public int getLevel() {
            return ReflectLogic.GetUserLevelImage(this.CommentUserRole);
        }

        /**
         * Comparing as "0".equals keeps a null role from throwing. Null then looks up
         * personal_level_null and falls back to personal_level_1, while "0" returns 0 rather than
         * a drawable id.
         */
        public int getLeverId() {
            if ("0".equals(this.CommentUserRole)) {
                return 0;
            }
            String methodName = "personal_level_" + this.CommentUserRole;
            int resourcesID = R.drawable.personal_level_1;
            Field field;
            try {
                field = R.drawable.class.getDeclaredField(methodName);
                if (field == null) {
                    return resourcesID;
                }
                resourcesID = field.getInt(null);
                return resourcesID;
            } catch (Exception e) {
                return resourcesID;
            }
        }
    }

    private List<NewBookReview_Base_Entity_Detail> data;

    public List<NewBookReview_Base_Entity_Detail> getData() {
        return data;
    }

    public void setData(List<NewBookReview_Base_Entity_Detail> data) {
        this.data = data;
    }

}
