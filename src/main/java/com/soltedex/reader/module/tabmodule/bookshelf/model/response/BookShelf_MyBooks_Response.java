/*
 * Response model for the user's own shelf. Its private data field holds one title-data entity and
 * is reached through a getter and setter.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookShelf_MyBooks_TitleData_Entity;

public class BookShelf_MyBooks_Response extends BaseResponse {

	/**
	 * A single entity rather than a list; any grouping of the books is left to that entity type.
	 */
	private BookShelf_MyBooks_TitleData_Entity data;

	/**
	 * @param data the data to set
	 */
	public void setData(BookShelf_MyBooks_TitleData_Entity data) {
		this.data = data;
	}

	/**
	 * @return the data
	 */
	public BookShelf_MyBooks_TitleData_Entity getData() {
		return data;
	}
}
