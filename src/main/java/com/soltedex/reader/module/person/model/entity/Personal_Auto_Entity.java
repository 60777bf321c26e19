/*
 * Gives an author's book list: Booksum, BookEunuch and BookComplateNum as Strings, and the books
 * themselves as BookShelf_Hot_NewEntity items.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_Hot_NewEntity;

import java.util.List;

/**
 * 作者书单列表
 * 
 * @ClassName: Personal_Auto_Entity
 * 
 */
public class Personal_Auto_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public String Booksum;
	public String BookEunuch;
	public String BookComplateNum;
	public List<BookShelf_Hot_NewEntity> BookInfo;

}
