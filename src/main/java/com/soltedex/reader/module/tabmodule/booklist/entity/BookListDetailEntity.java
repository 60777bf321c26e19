/*
 * Data holder for one book list's detail: owner fields, list name, cover, description, favourite
 * flag, type, reply count, and its books as the nested BookEntity type declared below, not the
 * top-level BookEntity.
 */
package com.soltedex.reader.module.tabmodule.booklist.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

import java.util.List;

public class BookListDetailEntity extends BaseEntity{
    
	public String UserId;
	public String Avatar;
	public int Level;
	public String UserName;
	public String  ListName;
	public String  Cover;
	public String  Describe;
	public boolean  IsFav;
	public int  Type;   //书单类型
	public int ReplyNum;
	public List<BookEntity> list;

	public static class BookEntity extends BaseEntity{
		public String BookId;
		public String BookName;
		public String BookCover;
		public String Comment;
	}
	
}
