/*
 * Second-level discussion entry, the element type of the first-level entry's reply list, with an
 * optional quoted comment in TrQuote. mIsFirstLevel and mIsTop are plain flags with defaults
 * rather than server strings. getLeverId maps the level string to a drawable by reflection.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Entity;

import com.soltedex.reader.R;
import com.soltedex.reader.module.common.entity.BaseEntity;

import java.lang.reflect.Field;

public class BookDetail_Taolun_Level2_Entity extends BaseEntity
{
	private static final long serialVersionUID = 1L;
	
	public String TrUserLevel; // 用户等级
	
	public String TrReplyId; // 评论Id
	
	public String ParentReplyId; // 父评论Id
	
	public String TrCreateTime; // 创建时间
	
	public String TrUserNickName; // 用户名称
	
	public String TrIsAuthor; // 是否Author
	
	public BookDetail_Taolun_Reference_Entity TrQuote; // 引用
	
	public String TrUserAvatar; // 用户头像
	
	public String TrPictures; // author图片
	
	public String FloorNo; // 层数
	
	public String IsLouzhu; // 是否楼主
	
	public String TrContent; // 内容
	
	public String TrSex; // 回复性别
	
	public int mIsFirstLevel = 2;// 1表示第一级评论。2表示第二集评论。默认为2.
	
	public boolean mIsTop = false; // 置顶。
	
	public String TrUserId; // 回复用户ID
	
	public String TrIsAuthorOfBook; // 用户是否为作者
	
	@SuppressWarnings("null")
	public int getLeverId()
	{
		// Same lookup as the first-level entry: "0" gives 0, while an unknown or null level falls
		// back to personal_level_1 through the swallowed exception.
		if ("0".equals(TrUserLevel))
		{
			return 0;
		}
		int levelId = R.drawable.personal_level_1;
		try
		{
			String name = "personal_level_" + TrUserLevel;
			Field field = R.drawable.class.getDeclaredField(name);
			if (field != null)
			{
				levelId = field.getInt(null);
			}
		} catch (Exception e)
		{}
		return levelId;
	}
	
}
