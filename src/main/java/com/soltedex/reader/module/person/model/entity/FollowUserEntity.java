/*
 * Describes one followed user: id, avatar, nickname and level name as public Strings, with
 * Concerned true when that user is followed. toString lists every field and puts the String values
 * in single quotes.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**关注用户
 * 
 * @ClassName: FollowUserEntity
 *
 */
public class FollowUserEntity extends BaseEntity{

	public String UserId;  	//用户id
	public String AvatarUrl;  	//用户头像
	public String NickName;  	//用户昵称
	public String LevelName;  	//用户等级
	public boolean Concerned;  //用于标记是否关注过 true为用户已被关注

	@Override
	public String toString() {
		return "FollowUserEntity{" +
				"UserId='" + UserId + '\'' +
				", AvatarUrl='" + AvatarUrl + '\'' +
				", NickName='" + NickName + '\'' +
				", LevelName='" + LevelName + '\'' +
				", Concerned=" + Concerned +
				'}';
	}
}
