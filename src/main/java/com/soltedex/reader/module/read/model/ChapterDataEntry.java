/*
 * Serializable record of a book's chapter lists, one list of chapter ids and one of chapter names,
 * plus a result code.
 */
package com.soltedex.reader.module.read.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 缓存小说信息
 */
public class ChapterDataEntry implements Serializable{

	/**
	 * Fixed at 1; changing it stops Java serialization from reading instances written with the old
	 * value.
	 */
	private static final long serialVersionUID = 1L;

	public int code;
	
	/**章节Id List**/
	private ArrayList<String> ChapterIds;
	
	/**章节名称 List**/
	private ArrayList<String> Chapters;

	public ArrayList<String> getChapterIds() {
		return ChapterIds;
	}

	public void setChapterIds(ArrayList<String> chapterIds) {
		ChapterIds = chapterIds;
	}

	public void setChapters(ArrayList<String> chapters) {
		Chapters = chapters;
	}

	public ArrayList<String> getChapters() {
		return Chapters;
	}
	
	
	
}
