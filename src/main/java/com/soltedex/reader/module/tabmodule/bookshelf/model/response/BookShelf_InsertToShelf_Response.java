/*
 * Response model returned after a book is added to the shelf. It wraps a private payload with the
 * book id, unread-chapter count, last-read chapter id and chaseMorePeople value.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * 加入书架后返回的信息
 *
 */
public class BookShelf_InsertToShelf_Response extends BaseResponse {
	private InsertBookShelfReturnData data;

	/**
	 * @param data the data to set
	 */
	public void setData(InsertBookShelfReturnData data) {
		this.data = data;
	}

	/**
	 * @return the data
	 */
	public InsertBookShelfReturnData getData() {
		return data;
	}

	/**
	 * 加入书架返回的数据
	 *
	 */
	public class InsertBookShelfReturnData {
		/**
		 * All four values arrive as strings; notReadChapterNumber must be parsed before it is used
		 * as a number.
		 */
		public String bookId;
		public String notReadChapterNumber;
		public String LastReadChapterId;
		public String chaseMorePeople;
	}
}
