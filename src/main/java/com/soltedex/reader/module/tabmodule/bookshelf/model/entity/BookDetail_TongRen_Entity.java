/*
 * Holds one user post tied to a book, with every field kept as a string. Two methods map string
 * codes to resource ids by reflection. TrType picks a title string, and TrUserRoleLevel picks a
 * level badge drawable. Each falls back to its _1 resource.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.entity;

import com.soltedex.reader.R;
import com.soltedex.reader.module.common.entity.BaseEntity;

import java.lang.reflect.Field;

/**
 * 同仁帖子
 * 
 *
 */
public class BookDetail_TongRen_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	public String TrUserName; 
	public String TrUserId;
	public String TrUserAvatar;	
	public String TrType;
	public String TrWorkId;
	public String TrSubType;
	public String TrBookId;
	public String TrBookName;
	public String TrCreateTime;
	public String TrTitle;
	public String TrRemark;
	public String TrContent;
	public String TrStatus;
	public String TrNumViews;
	public String CommentSumNum;
	public String TrNumFavorite;
	public String TrNumUp;
	public String TrGoodStatus;
	public String TrNumPlay;
	public String TrIsHidden;
	public String TrBestStatus;
	public String TrApproveType;
	public String TrApproveTime;
	public String TrBestApproveTime;
	public String TrGoodApproveTime;
	public String TrYsWorksImg;
	public String TrCoverPath;
	public String TrFilePath;
	public String TrSingerName;
	public String TrActivity;
	public String TrInfoImage;
	public String TrCommentId;
	public String TrAvatar;
	public String TrUserRoleLevel;
	public String TrUserRoleName;
	
		public int getTitleTextId() {
			Field field;
			// The default when TrType has no matching string; for example, TrType "2" selects
			// bookdetial_tongren_titel_2 if that field exists.
			int result = R.string.bookdetial_tongren_titel_1;
			try {
				field = R.string.class.getDeclaredField("bookdetial_tongren_titel_"
						+ TrType);
				if (field != null) {
					result = field.getInt(null);
				}
			} catch (Exception e) {
				result = R.string.bookdetial_tongren_titel_1;
			}
			return result;
		}
		
		public int getLevel() {
			Field field;
			// This is the badge for the role level, defaulting to level 1. Any level without a
			// matching field, null included, keeps that default. Unlike the discussion entities,
			// no level maps to 0 here.
			int result = R.drawable.bookreview_detail_xianzhe_level_1;
			try {
				field = R.drawable.class.getDeclaredField("bookreview_detail_xianzhe_level_"
						+ TrUserRoleLevel);
				if (field != null) {
					result = field.getInt(null);
				}
			} catch (Exception e) {
			}
			
			return result;
		}
		
		public String getLevelName()
		{
			
			// Returned as stored, so it can be null.
			return TrUserRoleName;
		}
}
