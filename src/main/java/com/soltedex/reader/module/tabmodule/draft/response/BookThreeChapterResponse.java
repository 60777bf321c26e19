/*
 * Wraps a BaseResponse payload, BookSimpleData, that combines a book's chapter count and cash
 * figures with a list of SimpleChapterEntity chapters and a list of BookVolumeEntity volumes.
 * Every figure is kept as a String and every list is stored by reference.
 */
package com.soltedex.reader.module.tabmodule.draft.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.draft.entity.BookVolumeEntity;
import com.soltedex.reader.module.tabmodule.draft.entity.SimpleChapterEntity;

import java.util.List;

public class BookThreeChapterResponse extends BaseResponse {

	private BookSimpleData data;

	public BookSimpleData getData() {
		return data;
	}

	public void setData(BookSimpleData data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so constructing one needs an enclosing BookThreeChapterResponse; all
	 * its fields start null.
	 */
	public class BookSimpleData {
		/**
		 * Count and cash values are Strings, so they must be parsed before any sum or comparison,
		 * and no format is enforced here.
		 */
		private String TotalChapter;
		private String TotalCash;
		private String YesterdayCash;

		public String getTotalCash() {
			return TotalCash;
		}

		public void setTotalCash(String totalCash) {
			TotalCash = totalCash;
		}

		public String getYesterdayCash() {
			return YesterdayCash;
		}

		public void setYesterdayCash(String yesterdayCash) {
			YesterdayCash = yesterdayCash;
		}

		public String getTotalChapter() {
			return TotalChapter;
		}
		public void setTotalChapter(String totalChapter) {
			TotalChapter = totalChapter;
		}
		/**
		 * The two list fields are declared after the accessors above, but they are ordinary
		 * instance fields like the three above.
		 */
		private List<SimpleChapterEntity> ChapterList;
		private List<BookVolumeEntity> VolumeList;

		public List<SimpleChapterEntity> getChapterList() {
			return ChapterList;
		}
		public void setChapterList(List<SimpleChapterEntity> chapterList) {
			ChapterList = chapterList;
		}
		public List<BookVolumeEntity> getVolumeList() {
			return VolumeList;
		}
		public void setVolumeList(List<BookVolumeEntity> volumeList) {
			VolumeList = volumeList;
		}
	}
}
