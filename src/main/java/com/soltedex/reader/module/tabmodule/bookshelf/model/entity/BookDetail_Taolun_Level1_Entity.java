/*
 * Holds one top-level discussion post with its author fields, a list of nested replies and paging
 * state. Counts arrive as strings. getRestNum and getPage parse them and fall back to 0 on bad
 * input. getLeverId turns the user level into a drawable id by reflection.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.entity;

import com.soltedex.reader.R;
import com.soltedex.reader.module.common.entity.BaseEntity;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 获取首层讨论
 * 
 *
 */

public class BookDetail_Taolun_Level1_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	public String  TrCount;                           
	public String  TrPageCount;                           
	public String  TrRestNum;                             
	public String  CommentId;                                 //评论ID                         
	public String  TrContent;                             //书评内容                   
	public String  TrIsAuthor;                            //用户是否是书评主                   
	public String  TrIsAuthorOfBook;                      //用户是否是本书的作者                       
	public String  FloorNo;                               //楼层编号                   
	public String  TrUserAvatar;                          //用户头像                   
	public String  TrUserLevel;                           //用户等级                   
	public String  TrUserNickName;                        //用户昵称                   
	public String  TrCreateTime;                          //创建时间                   
	public String  TrSex;                                 //性别                   
	public String  TrUserId;                              //用户id                   
	public String  TrPictures;                            //帖子图片信息                   
	public List<BookDetail_Taolun_Level2_Entity>  TrReplyList;             //楼中楼的讨论列表                   
	
	/**
	 * Starts at 1, and nothing in this class changes it.
	 */
	public int CurrentPage=1;
	
	//获取剩余条数
	public int getRestNum()
	{
		int int_TrRestNum = 0;
		try {
			// Integer.valueOf throws on null or non-numeric text, and the empty catch then leaves
			// 0; negative counts are clamped, so "-3" also gives 0.
			int_TrRestNum = Integer.valueOf(TrRestNum);
			if(int_TrRestNum<0)
			{
				int_TrRestNum = 0;
			}
		} catch (Exception e) {
		}
		
		return int_TrRestNum;
	}
	
	//获取页数
	public int getPage()
	{
		int page_count = 0;
		try {
			// Unlike getRestNum, a negative page count is returned as is.
			page_count = Integer.valueOf(TrPageCount);
		} catch (Exception e) {
		}
		return page_count;
	}
	
	public int getLeverId() {
		Field field;
		int result = 0;
		// Level "0" returns 0, meaning no icon; any other level starts from personal_level_1 as
		// the default.
		if ("0".equals(TrUserLevel)) {
			// 等级为0时不显示等级图标
		} else {
			result = R.drawable.personal_level_1;
			try {
				// For level "3" this looks up personal_level_3; a null level builds
				// personal_level_null, which throws and keeps the default.
				field = R.drawable.class.getDeclaredField("personal_level_"
						+ TrUserLevel);
				if (field != null) {
					result = field.getInt(null);
				}
			} catch (Exception e) {
			}
		}
		return result;
	}
}
