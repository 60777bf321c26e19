/*
 * Models a BaseResponse whose payload is a list of volumes, each volume holding its own list of
 * chapters. The two nested types are non-static inner classes, so code that builds them directly
 * needs an enclosing AuthorChapterListResponse instance. Fields use capitalised names and plain
 * getters and setters with no validation or copying.
 */
package com.soltedex.reader.module.tabmodule.draft.response;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class AuthorChapterListResponse extends BaseResponse {

	private List<VolumeEntity> data;
	public List<VolumeEntity> getData() {
		return data;
	}
	public void setData(List<VolumeEntity> data) {
		this.data = data;
	}
	/**
	 * One volume: an id, a name, a chapter count and the chapters belonging to it.
	 */
	public class VolumeEntity {
		/**
		 * Held as a String, not a number, so any arithmetic or comparison needs parsing first; it
		 * is not checked against the size of ChapterList.
		 */
		private String TotalChapters;
		private String VolumeId;
		private String VolumeName;
		/**
		 * Null until set; the setter stores the caller's list itself, so later changes to that
		 * list show through getChapterList.
		 */
		private List<ListChapterEntity> ChapterList;
		public String getTotalChapters() {
			return TotalChapters;
		}
		public void setTotalChapters(String totalChapters) {
			TotalChapters = totalChapters;
		}
		public String getVolumeId() {
			return VolumeId;
		}
		public void setVolumeId(String volumeId) {
			VolumeId = volumeId;
		}
		public List<ListChapterEntity> getChapterList() {
			return ChapterList;
		}
		public void setChapterList(List<ListChapterEntity> chapterList) {
			ChapterList = chapterList;
		}
		public String getVolumeName() {
			return VolumeName;
		}
		public void setVolumeName(String volumeName) {
			VolumeName = volumeName;
		}
	}

	/**
	 * One chapter row inside a volume, with text fields for id, number, name, word count, status,
	 * type and planned publish time, plus int flags.
	 */
	public class ListChapterEntity {
		private String ChapterId;
		/**
		 * Chapter number is a String, so sorting these values compares text: "10" sorts before
		 * "9".
		 */
		private String ChapterNo;
		private String ChapterName;
		private String TotalWords;
		/**
		 * Unlike IsEdit and IsEditPass this flag has no explicit initialiser, though as an int it
		 * still starts at 0.
		 */
		private int IsDraft;
		private String Status;
		private String WillPublishTime;
		/**
		 * Both edit flags start at 0 and only change through their setters.
		 */
		private int IsEdit = 0;
		private int IsEditPass = 0;
		private String Type;

		public String getChapterId() {
			return ChapterId;
		}
		public void setChapterId(String chapterId) {
			ChapterId = chapterId;
		}
		public String getChapterNo() {
			return ChapterNo;
		}
		public void setChapterNo(String chapterNo) {
			ChapterNo = chapterNo;
		}
		public String getChapterName() {
			return ChapterName;
		}
		public void setChapterName(String chapterName) {
			ChapterName = chapterName;
		}
		public String getTotalWords() {
			return TotalWords;
		}
		public void setTotalWords(String totalWords) {
			TotalWords = totalWords;
		}
		public int getIsDraft() {
			return IsDraft;
		}
		public void setIsDraft(int isDraft) {
			IsDraft = isDraft;
		}
		public String getStatus() {
			return Status;
		}
		public void setStatus(String status) {
			Status = status;
		}
		public String getWillPublishTime() {
			return WillPublishTime;
		}
		public void setWillPublishTime(String willPublishTime) {
			WillPublishTime = willPublishTime;
		}
		public int getIsEdit() {
			return IsEdit;
		}
		public void setIsEdit(int isEdit) {
			IsEdit = isEdit;
		}
		public int getIsEditPass() {
			return IsEditPass;
		}
		public void setIsEditPass(int isEditPass) {
			IsEditPass = isEditPass;
		}
		public String getType() {
			return Type;
		}
		public void setType(String type) {
			Type = type;
		}
	}
}
