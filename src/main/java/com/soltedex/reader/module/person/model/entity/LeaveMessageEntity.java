/*
 * Stores one left message: the author's avatar, id, nickname and author flag, plus the comment id,
 * text, reply count and creation time. Every value, counts and flags included, is a String, and
 * each field has its own getter and setter besides the all-fields constructor.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 *
 * 留言Entity
 * 
 * @ClassName: LeaveMessageEntity
 * 
 */
public class LeaveMessageEntity extends BaseEntity {
	
	//Avatar头像，NickName昵称，IsAuthor
	//CommentId，回复Id，Content回复的内容
	//NumReplies回复的总数，CreateTime时间
	private String  Avatar;
	private String  UserId;
	private String  NickName;
	private String  IsAuthor;
	private String  CommentId;	
	private String  Content;
	/**
	 * Holds a count as text, so parse it before comparing or adding; a null or non-digit value
	 * makes the parse fail.
	 */
	private String  NumReplies;
	private String  CreateTime;


	public String getAvatar() {
		return Avatar;
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getIsAuthor() {
		return IsAuthor;
	}
	public void setIsAuthor(String isAuthor) {
		IsAuthor = isAuthor;
	}
	public String getCommentId() {
		return CommentId;
	}
	public void setCommentId(String commentId) {
		CommentId = commentId;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getNumReplies() {
		return NumReplies;
	}
	public void setNumReplies(String numReplies) {
		NumReplies = numReplies;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	


	/**
	 * Every parameter is a String, so swapping two arguments still compiles but fills the wrong
	 * fields; keep this order.
	 */
	public LeaveMessageEntity(String avatar, String userId, String nickName,
			String isAuthor, String commentId, String content, String numReplies,
			String createTime) {
		super();
		Avatar = avatar;
		UserId = userId;
		NickName = nickName;
		IsAuthor = isAuthor;
		CommentId = commentId;
		Content = content;
		NumReplies = numReplies;
		CreateTime = createTime;
	}

}
