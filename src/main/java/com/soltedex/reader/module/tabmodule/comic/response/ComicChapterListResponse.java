/*
 * Wraps a chapter-list reply: the shared BaseResponse fields plus a data block holding the chapter
 * entities and a total count. The total is a String, set separately from the list, so its value
 * can differ from the list's size.
 */
package com.soltedex.reader.module.tabmodule.comic.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.comic.entity.ComicChapterListEntity;

import java.util.List;

/**
 * 漫画章节列表数据返回模型
 */
public class ComicChapterListResponse extends BaseResponse {

	private ChaptersData data;

	public ChaptersData getData() {
		return data;
	}

	public void setData(ChaptersData data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so each instance belongs to an enclosing ComicChapterListResponse.
	 */
	public class ChaptersData {
		private List<ComicChapterListEntity> Chapters;
		private String TotalChapters;

		/**
		 * @return the chapters
		 */
		public List<ComicChapterListEntity> getChapters() {
			return Chapters;
		}

		/**
		 * @param chapters
		 *            the chapters to set
		 */
		public void setChapters(List<ComicChapterListEntity> chapters) {
			Chapters = chapters;
		}

		/**
		 * @return the totalChapters
		 */
		public String getTotalChapters() {
			return TotalChapters;
		}

		/**
		 * @param totalChapters
		 *            the totalChapters to set
		 */
		public void setTotalChapters(String totalChapters) {
			TotalChapters = totalChapters;
		}

	}
}
