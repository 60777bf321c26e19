/*
 * Pairs a shelf book's detail with its shelf entry, as one element of the shelf list held by the
 * title-data entity.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class BookShelf_MyBooks_Parent_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	/**书籍详情*/
	public BookShelf_BookDetail_Entity BookDetail;
	
	/**书籍信息*/
	public BookShelf_MyBooks_Entity BookInfo;
}
