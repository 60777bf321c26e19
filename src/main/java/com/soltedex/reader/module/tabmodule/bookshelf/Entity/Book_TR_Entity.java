/*
 * Brief reference to one Tr item: a cover address, id and title, plus an int type code, with no
 * logic.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class Book_TR_Entity extends BaseEntity
{
	private static final long serialVersionUID = 1L;
	
	public String TrCover; // Tr封面地址
	
	public String TrId; // 同人ID
	
	public String TrTitle; // TR名字
	
	public int TrType; // 类型
}
