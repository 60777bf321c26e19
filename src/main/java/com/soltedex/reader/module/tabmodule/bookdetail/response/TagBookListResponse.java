/*
 * Models a tag book list reply whose data is a list of TagBookList items. Each item holds a book's
 * id, name and cover plus its MyTags list of BookTagEntity. Everything is reached through plain
 * getters and setters on private fields.
 */
package com.soltedex.reader.module.tabmodule.bookdetail.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.draft.entity.BookTagEntity;

import java.util.List;

public class TagBookListResponse extends BaseResponse {
	/**
	 * getData returns this same list instead of a copy, and the list stays null until it is set.
	 */
	private List<TagBookList> data;

	public List<TagBookList> getData() {
		return this.data;
	}

	public void setData(List<TagBookList> data) {
		this.data = data;
	}

	public class TagBookList {
		private String BookId;
		private String BookName;
		private String BookCover;
		/**
		 * May be null or empty for a book without tags.
		 */
		private List<BookTagEntity> MyTags;

		public TagBookList() {
		}

		public String getBookId() {
			return this.BookId;
		}

		public void setBookId(String BookId) {
			this.BookId = BookId;
		}

		public String getBookName() {
			return this.BookName;
		}

		public void setBookName(String BookName) {
			this.BookName = BookName;
		}

		public String getBookCover() {
			return this.BookCover;
		}

		public void setBookCover(String BookCover) {
			this.BookCover = BookCover;
		}

		public List<BookTagEntity> getMyTags() {
			return this.MyTags;
		}

		public void setMyTags(List<BookTagEntity> MyTags) {
			this.MyTags = MyTags;
		}
	}

}
