/*
 * Data holder for one Tr item tied to a book, with its status flags and counters kept as strings.
 * Two helpers resolve display resources. getTitleTextId picks a string resource named after TrType
 * by reflection. getLevel passes TrUserRoleLevel to ReflectLogic.GetUserLevelImage. getLevelName
 * returns TrUserRoleName unchanged.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Entity;

import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.module.common.entity.BaseEntity;

import java.lang.reflect.Field;

/**
 * 同人Entity
 * 
 */

public class BookDetail_TongRen_Entity extends BaseEntity
{
	private static final long serialVersionUID = 1L;
	
	public String TrActivity; // 是否为活动TR 0:否 1:是
	
	public String TrApproveTime; // 点赞时间
	
	public String TrApproveType;
	
	public String TrAvatar; // 用户头像
	
	public String TrBestApproveTime; // 设为精品的时间
	
	public String TrBestStatus; // 精彩状态. 1:精彩
	
	public String TrBookId; // 小说ID
	
	public String TrBookName; // 小说名字
	
	public String TrCommentId; // 同人ID
	
	public String TrContent; // 内容
	
	public String TrCoverPath;
	
	public String TrCreateTime; // 创建时间
	
	public String TrFilePath;
	
	public String TrGoodApproveTime; // 赞状态时间
	
	public String TrGoodStatus; // 赞状态. 1:赞
	
	public String TrIsHidden; // 是否隐藏。0:不隐藏 1:隐藏
	
	public String TrNumFavorite; // 收藏数
	
	public String TrNumPlay;
	
	public String TrNumUp; // 点赞数量
	
	public String TrNumViews; // 浏览量
	
	public String TrRemark; // 漫画描述
	
	public String TrSingerName; // 歌手名字
	
	public String TrStatus;
	
	public String TrSubType;
	
	public String TrTitle; // 漫画标题
	
	public String CommentSumNum; // 同人列表为同人个数
	
	public String TrType; // 同人类型
	
	public String TrUserId; // 用户ID
	
	public String TrUserName; // 用户名字
	
	public String TrWorkId;
	
	public String TrUserRoleLevel; // 用户徽章等级
	
	public String TrUserRoleName; // 用户徽章名字
	
	public int getTitleTextId()
	{  
		// Default title used whenever the reflective lookup below fails.
		int id = R.string.bookdetial_tongren_titel_1;
		try
		{
			// With TrType "3" this reads the field bookdetial_tongren_titel_3. A null or unknown
			// type makes getDeclaredField throw NoSuchFieldException, which the empty catch
			// swallows, so titel_1 is returned. getInt(null) works because generated R fields are
			// static.
			String name = "bookdetial_tongren_titel_" + TrType;
			Field field = R.string.class.getDeclaredField(name);
			if (field != null)
			{
				id = field.getInt(null);
			} else
			{
				return R.string.bookdetial_tongren_titel_1;
			}
		} catch (Exception e)
		{}
		return id;
	}
	
	/**
	 * 获取等级勋章图片
	 * 
	 * @return
	 */
	public int getLevel()
	{
		// The level-to-image mapping lives in ReflectLogic; this only passes the string through,
		// null included.
		return ReflectLogic.GetUserLevelImage(TrUserRoleLevel);
	}
	
	/**
	 * 获取等级勋章文字
	 * 
	 * @return
	 */
	public String getLevelName()
	{
		return TrUserRoleName;
	}
}
