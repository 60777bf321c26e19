/*
 * Holds one nested reply under a discussion post: author fields as strings, an optional quoted
 * reply, and an icon lookup for the user level.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.entity;

import com.soltedex.reader.R;
import com.soltedex.reader.module.common.entity.BaseEntity;

import java.lang.reflect.Field;

/**
 * 获取楼中楼的讨论
 * 
 *
 */

public class BookDetail_Taolun_Level2_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	public String  TrReplyId;			                        //回复id                   
	public String  TrContent;			                        //内容                   
	public String  TrIsAuthor;			                        //是否是楼主                   
	public String  TrIsAuthorOfBook;			                //是否是作者                       
	public String  FloorNo;			                            //楼层数                   
	public String  TrUserAvatar;			                    //用户头像地址                   
	public String  TrUserLevel;			                        //用户等级                   
	public String  TrUserNickName;			                    //用户昵称                   
	public String  TrCreateTime;			                    //创建时间                   
	public String  TrSex;			                            //性别                   
	public String  TrUserId;			                        //用户ID                   
	public String  TrPictures;			                        //帖子图片信息                   
	/**
	 * The reply this one quotes; its fields are a subset of this entity's own.
	 */
	public BookDetail_Taolun_Reference_Entity  TrQuote;       //子引用                     

	public int getLeverId() {
		Field field;
		int result = 0;
		// Same rule as the top-level post: level "0" gives 0, meaning no icon, and any other level
		// starts from personal_level_1.
		if ("0".equals(TrUserLevel)) {
			// 等级为0时不显示等级图标
		} else {
			result = R.drawable.personal_level_1;
			try {
				// Reflection on the generated R.drawable class; a level with no matching drawable,
				// null included, throws and the default stays.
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
