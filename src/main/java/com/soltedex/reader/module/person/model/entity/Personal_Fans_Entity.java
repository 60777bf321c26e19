/*
 * Describes one row of a fans or follow list: user id, nickname, cover, role and role name as
 * Strings, with FansStatus as an int that the note gives as 0 or 1.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * 粉丝 关注列表
 * 
 * @ClassName: Personal_Fans_Entity
 * 
 */
public class Personal_Fans_Entity extends BaseEntity {
	
	//UserId用户id，UserName昵称，UserCover头像封面
	//UserRole用戶角色，UserRoleName用戶角色名称
	//FansStatus 粉丝状态(0为未关注，1为已关注)
	
	private static final long serialVersionUID = 1L;
	
	public String UserId;
	public String UserName;              //昵称
	public String UserCover;
	public String UserRole;
	public String UserRoleName;
	public int FansStatus; 
}
