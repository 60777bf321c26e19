/*
 * Adds TrList to the second-level discussion entry, so one object carries an entry plus child
 * entries of the parent type.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Entity;

import java.util.List;

// 此类是继承于BookDetail_Taolun_Level2_Entity
public class BookDetail_TRAndSP_TaoLun_Entity extends BookDetail_Taolun_Level2_Entity
{
	private static final long serialVersionUID = 1L;
	
	public List<BookDetail_Taolun_Level2_Entity> TrList; // 子评论列表。
}
