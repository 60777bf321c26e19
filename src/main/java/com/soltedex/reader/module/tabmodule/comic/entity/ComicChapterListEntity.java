/*
 * Holds one chapter entry in a comic's chapter list, with its id, number, title, background image,
 * publish time and the VIP and purchase flags. Every field is a String, including the two flags
 * and the chapter number, so callers must compare or parse these values themselves.
 */
package com.soltedex.reader.module.tabmodule.comic.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * 漫画章节列表实体
 */
public class ComicChapterListEntity extends BaseEntity{
	private String ChapterId; // String 章节Id ,
	private String ChapterNo; // String 章节编号 ,
	private String Title; // String 章节标题 ,
	/**
	 * Kept as text rather than a boolean, so the accepted values depend on whoever fills this
	 * entity.
	 */
	private String IsVip; // String 是否收费
	private String BgUrl; // String 背景图片 ,
	private String PublishTime; // String 发布时间 ,
	private String IsBuy;                   //是否购买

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

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getIsVip() {
		return IsVip;
	}

	public void setIsVip(String isVip) {
		IsVip = isVip;
	}

	public String getBgUrl() {
		return BgUrl;
	}

	public void setBgUrl(String bgUrl) {
		BgUrl = bgUrl;
	}

	public String getPublishTime() {
		return PublishTime;
	}

	public void setPublishTime(String publishTime) {
		PublishTime = publishTime;
	}

	public String getIsBuy() {
		return IsBuy;
	}

	public void setIsBuy(String isBuy) {
		IsBuy = isBuy;
	}
}
