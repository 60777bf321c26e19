/*
 * Represents the bookshelf response: book count, days since joining, words read as a float, and
 * the book rows, each carrying its own unread chapter count.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

import java.util.List;

/**
 * 我的书架 数据
 * 
 * @ClassName: Personal_Its_Book_Resonse_Entity
 * 
 */
public class Personal_Its_Book_Resonse_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	public int BookNums;
	public int JoinDays;
	public float ReadWords;
	public List<Personal_Its_Book_Entity> BookList;

}
