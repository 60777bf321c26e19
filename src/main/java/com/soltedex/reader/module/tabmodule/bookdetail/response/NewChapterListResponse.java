/*
 * Models a chapter list reply as one flat ChapterList in which each BookChapter carries its own
 * VolumeId and VolumeTitle, instead of grouping chapters by volume. Here UpdateTime and
 * LastModifyTime are longs and ChapterNo is an int, so an absent value reads as 0.
 */
package com.soltedex.reader.module.tabmodule.bookdetail.response;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class NewChapterListResponse extends BaseResponse {

	private ChapterListData data;

	public ChapterListData getData() {
		return this.data;
	}

	public void setData(ChapterListData data) {
		this.data = data;
	}

	public class BookChapter {
		public String ChapterId;
		public String VolumeId;
		public String Title;
		public int ChapterNo;
		public String IsVip;
		/**
		 * IsBuy, IsEditPass and StatusIcon are boxed, so each may be null and must be checked
		 * before unboxing.
		 */
		public Integer IsBuy;
		public String IsChange;
		public long LastModifyTime;
		public String Status;
		public String VolumeTitle;
		public int VipType;
		public Integer IsEditPass;
		public Integer StatusIcon;
	}

	public class ChapterListData {
		public long UpdateTime;
		public List<BookChapter> ChapterList;
	}

}
