/*
 * Response model for the hot-books list. It keeps a private list of hot-book entities that is read
 * and written only through its getter and setter.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookShelf_Hot_Entity;

import java.util.List;

public class BookShelf_Hot_Response extends BaseResponse {
	/**
	 * Holds the list reference as given; the setter stores whatever is passed, null included.
	 */
	private List<BookShelf_Hot_Entity> data;

	/**
	 * 获取 data
	 * @return data data
	 */
	public List<BookShelf_Hot_Entity> getData() {
		return data;
	}

	/**
	 * 设置 data
	 * @param data data
	 */
	public void setData(List<BookShelf_Hot_Entity> data) {
		this.data = data;
	}
}
