/*
 * Quoted comment attached to a second-level entry via its TrQuote field, holding only identity,
 * author and content strings.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class BookDetail_Taolun_Reference_Entity extends BaseEntity
{
	private static final long serialVersionUID = 1L;
	
	public String TrSex; // 引用评论的性别
	
	public String TrQuoteId; // 引用评论Id
	
	public String TrUserNickName; // 引用评论的用户名称
	
	public String TrContent; // 引用评论内容
	
	public String TrUserId; // 引用评论用户ID
	
}
