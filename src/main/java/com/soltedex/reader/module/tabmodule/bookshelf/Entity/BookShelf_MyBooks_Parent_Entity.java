/*
 * Pairs one book's shelf summary (BookInfo) with its detail record (BookDetail) in a single
 * holder.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class BookShelf_MyBooks_Parent_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public BookShelf_MyBooks_Entity BookInfo;

	public BookShelf_BookDetail_Entity BookDetail;
}
