/*
 * Puts the same user fields and FansStatus flag as the fans row on top of Book_Attribute_Entity,
 * so one object carries both a book's attributes and a user's follow state.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;

public class Personal_Follow_Entity extends Book_Attribute_Entity {
	private static final long serialVersionUID = 1L;
	
	//UserId用户id，UserName昵称，UserCover头像封面
	//UserRole用戶角色，UserRoleName用戶角色名称
	//FansStatus 粉丝状态(0为未关注，1为已关注)
	
	public String UserId;
	public String UserName;              //昵称
	public String UserCover;
	public String UserRole;
	public String UserRoleName;
	public int FansStatus; 	 

}
