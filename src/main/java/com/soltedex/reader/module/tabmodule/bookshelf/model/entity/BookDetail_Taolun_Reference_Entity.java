/*
 * Holds the reply that a nested reply quotes through its TrQuote field: the quoted reply's id and
 * text, plus a user id, nickname and sex, all kept as plain strings.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * 引用类
 * 
 *
 */

public class BookDetail_Taolun_Reference_Entity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	public String  TrQuoteId;                          //被回复ID                   
	public String  TrContent;                          //被回复内容                   
	public String  TrUserId;                           //用户ID                   
	public String  TrUserNickName;                     //用户昵称                   
	public String  TrSex;      
	
}
