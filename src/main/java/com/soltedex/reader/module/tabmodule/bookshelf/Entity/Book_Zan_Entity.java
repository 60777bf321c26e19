/*
 * Like and hate flags plus a like count kept as a string, with no logic.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class Book_Zan_Entity extends BaseEntity
{
	private static final long serialVersionUID = 1L;

	public boolean isHate; // 是否表达憎恨

	public boolean isLike; // 是否表达喜欢
	
	public String likeNums; // 表达喜欢的数量
}
