/*
 * Represents one row of the user's reply list. It holds the reply's id, text and time, its
 * author's id, name, sex, avatar and level, and what it quoted: a post id and title, reply text,
 * book id and name, a source type name and the full QuoteBBS post. Every value except QuoteBBS is
 * a String.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_TieZi_Entity;

/**
 * 回复列表 数据
 * 
 * @ClassName: Personal_Reply_Entity
 * 
 */
public class Personal_Reply_Entity extends BaseEntity {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Spelled RelpyId, not ReplyId, so anything that maps fields by name must use this spelling.
	 */
	public String RelpyId;          //回复id 
	public String  ReplyContent;          //回复内容
	public String  ReplyAuthorId;            //回复者Id
	public String  ReplyAuthorName;               //作者name
	public String  ReplyAuthorSex;               //作者性别
	public String  ReplyAuthorAvatar;               //作者头像
	public String  ReplyAuthorLevel;               //作者等级
	public String  QuoteTieZiId;       //平顶id
	public String  QuoteTieZiTitle;       //平顶标题
	//QuoteReplyContent,平顶回复的内容,QuoteBookId,平顶所属的书id,
	//	QuoteBookName平顶所属的书名
	public String QuoteReplyContent;     
	public String QuoteBookId;
	public String QuoteBookName;
	
	//QuoteFromTypeName来源名称  -1为书评，0为书，其他为社区
	public String QuoteFromTypeName;
	public String ReplyTime;
	
	public Society_JG_TieZi_Entity QuoteBBS;

}
