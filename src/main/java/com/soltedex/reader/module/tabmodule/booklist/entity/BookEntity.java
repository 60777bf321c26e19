/*
 * Plain holder for one book of a book list: name, description and cover URI, all set by the
 * constructor; toString prints the three values, each in quotes.
 */
package com.soltedex.reader.module.tabmodule.booklist.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * 原书单中的书
 */
public class BookEntity extends BaseEntity{
	public String bookName;
	public String bookDes;
	public String coverUri;
	
	public BookEntity(String bookName, String bookDes, String coverUri) {
		super();
		this.bookName = bookName;
		this.bookDes = bookDes;
		this.coverUri = coverUri;
	}

	@Override
	public String toString() {
		return "BookEntity{" +
				"bookName='" + bookName + '\'' +
				", bookDes='" + bookDes + '\'' +
				", coverUri='" + coverUri + '\'' +
				'}';
	}
}
