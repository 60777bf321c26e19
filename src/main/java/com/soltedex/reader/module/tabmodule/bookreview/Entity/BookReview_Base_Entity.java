/*
 * Carries one book review as received from a review list, mostly as strings, and maps some of
 * those strings to drawable resource ids. getBigNum, getSmallNum and getLeverId build a drawable
 * field name from a value and look it up on R.drawable by reflection. When no such field exists,
 * each of them falls back to the first image of its series. getLevel hands the role to
 * ReflectLogic instead.
 */
package com.soltedex.reader.module.tabmodule.bookreview.Entity;

import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.module.common.entity.BaseEntity;

import java.lang.reflect.Field;

/**
 * 书评基础类
 */
public class BookReview_Base_Entity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	public String CommentIsAuthor; // 是否是作者 1是 0否
	public String CommentContentUrl;// 详情地址
	public String CommentId;// 书评ID
	public String CommentTitle;// 标题
	public String CommentContents;// 内容
	public String CommentCreateTime; // 创建时间
	public String CommentBookId; // 书本ID
	public String CommentBookName; // 书本名称
	public String CommentBookCover; // 书本图片
	public String CommentUserId;// 作者ID
	public String CommentUserName;// 作者名称
	public String CommentUserAvatar;// 作者图片
	public String CommentUserRole; // 会员等级数字
	public String RoleName;// 会员等级文字
	public String CommentNumUp;// 顶
	public String CommentNumDown;// 踩
	public String CommentNumViews;// 阅读数
	public String CommentBookScore;// 书本的评分
	public String CommentStars; // 作者写的该书本的评分
	public String CommentSumNum;// 评论数
	public int MyFancy;// 是否已经顶踩过

	public int CommentUserSex;// 性别 1 是男
	public int IsTop; // 该书评是否置顶

	public String SubType; // 标签类型
	public String TopStatus; // 该书评是否加精华（加精华为2）

	public boolean IsFollow; // 该书评的作者是否关注

	/**
	 * BookReview_Adapter sets this to false before it opens the review's detail screen.
	 */
	public boolean IsFromDetail = false;

	public int getBigNum(String data) {
		Class<?> clazz = R.drawable.class;
		Field field;
		int resId = R.drawable.bookreview_big_scroe_1;
		try {
			// For example, data "3" looks up bookreview_big_scroe_3. An unknown suffix throws
			// NoSuchFieldException, which the empty catch swallows, so resId keeps
			// bookreview_big_scroe_1.
			field = clazz.getDeclaredField("bookreview_big_scroe_" + data);
			resId = field != null ? field.getInt(null) : R.drawable.bookreview_big_scroe_1;
		} catch (Exception e) {
		}
		return resId;
	}

	public int getSmallNum(String data) {
		Class<?> clazz = R.drawable.class;
		Field field;
		int resId = R.drawable.bookreview_small_scroe_1;
		try {
			// Works the same way as getBigNum, with the small image series and
			// bookreview_small_scroe_1 as the fallback.
			field = clazz.getDeclaredField("bookreview_small_scroe_" + data);
			resId = field != null ? field.getInt(null) : R.drawable.bookreview_small_scroe_1;
		} catch (Exception e) {

		}
		return resId;
	}

	public int getLevel() {
		return ReflectLogic.GetUserLevelImage(CommentUserRole);
	}

	public int getLeverId() {

		// Role "0" returns 0 instead of a resource id, and both list adapters read 0 as "draw no
		// level badge".
		if ("0".equals(CommentUserRole)) {
			return 0;
		}
		int resId = R.drawable.personal_level_1;
		Class<R.drawable> clazz = R.drawable.class;
		Field field;
		try {
			String idStr = CommentUserRole;
			// Role "5" resolves to personal_level_5. Any role with no matching field falls back to
			// personal_level_1.
			field = clazz.getDeclaredField("personal_level_" + idStr);
			resId = field != null ? field.getInt(null) : R.drawable.personal_level_1;
		} catch (Exception e) {
		}
		return resId;
	}

}
