/*
 * Data holder for one reward entry: the user's nickname, id, avatar, sex, level and the reward
 * operation as strings, plus an int position.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class RewardEntity extends BaseEntity {
	
	private static final long serialVersionUID = 1L;
	
	public String UserNickName;
	public String UserId;
	public String UserAvatar;
	public String UserSex;
	public String UserLevel;
	public String RewardOperate;
	/**跟随listView滚动而变动的打赏位置*/
	public int rewardPosition;
}
