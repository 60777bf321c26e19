/*
 * Response model holding one book-detail entity behind a private field with a getter and setter,
 * on top of the inherited base response fields.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookShelf_BookDetail_Entity;

public class BookShelf_BookInfo_Response extends BaseResponse {
	/**
	 * Kept private, unlike most sibling responses, so code outside the class reaches it only
	 * through the setter and getter below.
	 */
	private BookShelf_BookDetail_Entity data;

	/**
	 * @param data the data to set
	 */
	public void setData(BookShelf_BookDetail_Entity data) {
		this.data = data;
	}

	/**
	 * @return the data
	 */
	public BookShelf_BookDetail_Entity getData() {
		return data;
	}

}
