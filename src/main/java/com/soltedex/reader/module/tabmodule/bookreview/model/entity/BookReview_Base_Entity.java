/*
 * Serializable review record whose public string fields are copied as-is into the detail screen.
 * Three lookup methods turn a string into a drawable id by reflection on R.drawable field names.
 * When no field matches, including when the input is null, each falls back to the matching "_1"
 * drawable.
 */
package com.soltedex.reader.module.tabmodule.bookreview.model.entity;

import com.soltedex.reader.R;
import com.soltedex.reader.module.common.entity.BaseEntity;

import java.lang.reflect.Field;

public class BookReview_Base_Entity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	public boolean IsFromDetail = false;

	public String TopStatus;

	public String CommentTitle;

	public String CommentContents;

	public String CommentId;

	public String CommentUserId;

	public String CommentUserName;

	public String CommentUserAvatar;

	public String CommentCreateTime;

	public String CommentSumNum;

	public String CommentStars;

	public String CommentBookId;

	public String CommentBookName;

	public String CommentBookScore;

	public String CommentBookCover;

	public String CommentIsAuthor;

	public String CommentUserRole;

	public String RoleName;

	public String SubType;

	/**
	 * Example: "7" resolves bookreview_big_scroe_7. A missing field throws inside the try, so the
	 * default _1 id is returned.
	 */
	public int getBigNum(String m_Num) {
		int t_ReturnValue = R.drawable.bookreview_big_scroe_1;
		try {
			Field field = R.drawable.class.getDeclaredField("bookreview_big_scroe_"
					+ m_Num);
			if (null != field)
				t_ReturnValue = field.getInt(null);
		} catch (Exception e) {
		}
		return t_ReturnValue;
	}

	/**
	 * Same lookup as getBigNum, but using the bookreview_small_scroe_ names for the digit after
	 * the point.
	 */
	public int getSmallNum(String m_Num) {
		int t_ReturnValue = R.drawable.bookreview_small_scroe_1;
		try {
			Field field = R.drawable.class
					.getDeclaredField("bookreview_small_scroe_" + m_Num);
			if (null != field)
				t_ReturnValue = field.getInt(null);
		} catch (Exception e) {
		}
		return t_ReturnValue;
	}

	/**
	 * Uses CommentUserRole as the suffix: role "3" gives bookreview_detail_xianzhe_level_3. A null
	 * role looks up a field ending in "null", which fails, so the level_1 icon is used.
	 */
	public int getLevel() {
		int t_ReturnValue = R.drawable.bookreview_detail_xianzhe_level_1;
		try {
			Field field = R.drawable.class
					.getDeclaredField("bookreview_detail_xianzhe_level_" + this.CommentUserRole);
			if (null != field)
				t_ReturnValue = field.getInt(null);
		} catch (Exception e) {
		}
		return t_ReturnValue;
	}
}
