/*
 * Serializable data holder for a user who gave a reward, with the user's id, level, nickname, sex,
 * avatar URL and reward amount stored as strings.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * 类描述：打赏用户entity
 */
public class Personal_Reward_Entity extends BaseEntity{
  	private static final long serialVersionUID = 1L;
	public String UserId;					//用户ID
	public String UserLevel;				//用户等级
	public String UserNickName;				//用户昵称
	public String UserSex; 					//用户性别
	public String UserAvatar; 				//用户头像URL
	public String RewardOperate;			//打赏金额
	
	public int rewardPosition;						 
}
