/*
 * Response wrapper whose data payload is a single BookShelf_MyBooks_TitleData_Entity, added to
 * what BaseResponse holds; the field stays null until setData assigns it.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_MyBooks_TitleData_Entity;

public class BookShelf_MyBooks_Response extends BaseResponse{
	
	private BookShelf_MyBooks_TitleData_Entity data;

	public void setData(BookShelf_MyBooks_TitleData_Entity data) {
		this.data = data;
	}

	public BookShelf_MyBooks_TitleData_Entity getData() {
		return data;
	}
}
