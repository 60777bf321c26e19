/*
 * Wraps a BaseResponse payload that nests a list of BookTagEntity items one level down, under
 * BookTagListResponseData, rather than putting the list in data directly.
 */
package com.soltedex.reader.module.tabmodule.draft.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.draft.entity.BookTagEntity;

import java.util.List;

public class BookTagListResponse extends BaseResponse {


	private BookTagListResponseData data;

	public BookTagListResponseData getData() {
		return data;
	}

	public void setData(BookTagListResponseData data) {
		this.data = data;
	}

	/**
	 * Inner holder whose Tags list is null until setTags runs; the setter keeps the caller's list
	 * reference.
	 */
	public class BookTagListResponseData {
		private List<BookTagEntity> Tags;

		public List<BookTagEntity> getTags() {
			return Tags;
		}

		public void setTags(List<BookTagEntity> tags) {
			Tags = tags;
		}
	}
}
