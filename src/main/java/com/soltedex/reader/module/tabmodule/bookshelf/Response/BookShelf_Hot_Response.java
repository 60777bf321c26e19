/*
 * Response wrapper whose data payload is a list of BookShelf_Hot_NewEntity items, added to what
 * BaseResponse holds; data stays null until setData assigns it.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_Hot_NewEntity;

import java.util.List;

public class BookShelf_Hot_Response extends BaseResponse{
	// 书单列表
	private List<BookShelf_Hot_NewEntity> data;

	public List<BookShelf_Hot_NewEntity> getData() {
		return data;
	}

	public void setData(List<BookShelf_Hot_NewEntity> data) {
		this.data = data;
	}
}
