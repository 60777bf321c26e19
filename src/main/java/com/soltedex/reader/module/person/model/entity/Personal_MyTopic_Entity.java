/*
 * Stores one of the user's topics: its author, title, body, view, reply and vote counts, and what
 * it refers to. RefItem is a String code, so compare it as text, for example against "-1" or "0".
 * BookName applies only when RefItem marks a book.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * 我的话题数据
 * 
 * @ClassName: Personal_MyTopic_Entity
 * 
 */
public class Personal_MyTopic_Entity extends BaseEntity {

	//NickName昵称，AvatarUrl头像url
	//CreateTime创建时间，Title标题，IsMain能否设为精帖，RefItem识别是否是书评
	//-1为书评，0为书，other为其他，BookName类型为书时的书名
	
	public String NickName;
	public String AvatarUrl;
	public String BookName;
	public String CreateTime;
	public String Title;
	public String Content;
	
	public String RefItem;
	public String RefId;
	public String RefName;
	
	public int NumViews;
	public int NumReplies;
	public int NumUp;
	public int NumDown;
	
	public String IsMain;
	public int Level;
	public String Sex;
	public String ReplyNum;
	public String JumpUrl; //跳转URL
	public String TouserId;
	public String LastReadTime;
	public String LastReplyTime;
}
