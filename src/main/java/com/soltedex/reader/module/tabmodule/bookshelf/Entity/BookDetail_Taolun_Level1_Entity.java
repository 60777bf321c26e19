/*
 * First-level discussion entry that carries author, content, reply-list and paging data, mostly as
 * strings. Helpers turn those strings into numbers and a drawable id. Parsing failures never
 * throw; each helper falls back to a default.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Entity;

import com.soltedex.reader.R;
import com.soltedex.reader.module.common.entity.BaseEntity;

import java.lang.reflect.Field;
import java.util.List;

public class BookDetail_Taolun_Level1_Entity extends BaseEntity
{
	private static final long serialVersionUID = 1L;
	
	public String TrUserLevel; // 用户等级
	
	public String CommentId; // 评论Id
	
	public String TrCreateTime; // 创建时间
	
	public String TrUserNickName; // 用户名称
	
	public String TrRestNum; // 剩余数
	
	public String TrIsAuthor; // 是否作者
	
	public List<BookDetail_Taolun_Level2_Entity> TrReplyList; // 子评论列表。
	
	public String TrUserAvatar; // 用户头像
	
	public String TrPictures; // 作者图片
	
	public String FloorNo; // 层数
	
	public String TrContent; // 内容
	
	public String TrCount; // 回复数量
	
	public String TrPageCount; // 总页数
	
	public String TrSex; // 评论性别
	
	/**
	 * Starts at 1, and nothing in this class changes it.
	 */
	public int CurrentPage = 1;
	
	public String TrUserId; // 评论用户ID
	
	public String TrIsAuthorOfBook; // 用户是否为作者
	
	/**
	 * 获取剩余子评论条数
	 * 
	 * @return
	 */
	public int getRestNum()
	{
		try
		{
			// A null or non-numeric TrRestNum throws NumberFormatException, which is caught below.
			// Negative values such as "-3" are clamped to 0, so the result is never negative.
			int number = Integer.valueOf(TrRestNum);
			if (number >= 0)
			{
				return number;
			} else
			{
				return 0;
			}
		} catch (Exception e)
		{
			return 0;
		}
		
	}
	
	public int getPage()
	{
		try
		{
			// Unlike getRestNum, a negative count is returned as is; only unparseable text gives
			// 0.
			int page = Integer.valueOf(TrPageCount);
			return page;
		} catch (Exception e)
		{
			return 0;
		}
		
	}
	
	@SuppressWarnings("null")
	public int getLeverId()
	{
		// Level "0" returns 0, which Android never uses as a resource id, rather than any
		// drawable.
		if ("0".equals(TrUserLevel))
		{
			return 0;
		}
		int levelId = R.drawable.personal_level_1;
		try
		{
			String name = "personal_level_" + TrUserLevel;
			// Looks up the generated R.drawable field by name, so TrUserLevel "3" reads
			// personal_level_3 if it exists. A missing name, including personal_level_null for a
			// null level, throws NoSuchFieldException, and the personal_level_1 default is kept.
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
