/*
 * Describes one floor of a thread: the author's id, flags, avatar, nickname, sex and level, its
 * pictures, text and time, comment id and floor number, a quoted book, and int counts of likes,
 * dislikes and replies plus MyFancy.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * 主题信息
 * 
 */
public class Personal_Theme_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	//FloorNo表示在同一个贴ID下的楼层编号
	//TrContent主题内容,QuoteBookId,引用书的id,QuoteBookName,引用书的名称
	
	public String TrUserId;     //回复者id
	public String TrIsAuthor; 	//回复者是否是作者
	public String TrUserAvatar; //回复者头像
	public String TrUserNickName;	//回复者昵称 
	public String TrSex;// 性别
	public String TrUserLevel;
	public String TrPictures;   //回复图片
	public String TrContent;
	public String TrCreateTime;
	public String TrIsAuthorOfBook;
	public String CommentId;
	/**
	 * Stored as text, so parse it before sorting floors, because "10" sorts before "9" as text.
	 */
	public String FloorNo;
	public String QuoteBookId; //引用书的Id
	public String QuoteBookName; //引用书的name
	public int LoveNums;
	public int HateNums;
	public int ReplyNums;
	public int MyFancy;

}
