/*
 * Maps one row of the ParagraphIds table through xUtils annotations, linking a paragraph's
 * position within a chapter to its paragraph id; NovelDbUtil builds these rows and groups each
 * chapter's rows under one shared chapterKey.
 */
package com.soltedex.reader.module.read.tables;

import com.soltedex.reader.module.common.model.DbEntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "ParagraphIds")
public class ParagraphId extends DbEntityBase {

	@Column(column = "chapterKey") // chapterKey = md5 string of
	// (bookName/volumeId/chapterId)
	public String chapterKey;

	/**
	 * Position stored as decimal text counting from "1", as NovelDbUtil.writeParagraphTable writes
	 * it.
	 */
	@Column(column = "paragraphPosition")
	public String paragraphPosition;

	@Column(column = "paragraphId")
	public String paragraphId;

	/**
	 * No-argument constructor that lets the ORM create an empty row and fill its columns
	 * afterwards.
	 */
	public ParagraphId() {
	}

	public ParagraphId(String chapterKey, String paragraphPosition,
			String paragraphId) {
		this.chapterKey = chapterKey;
		this.paragraphPosition = paragraphPosition;
		this.paragraphId = paragraphId;
	}

	public String getChapterKey() {
		return chapterKey;
	}

	public void setChapterKey(String chapterKey) {
		this.chapterKey = chapterKey;
	}

	public String getParagraphPosition() {
		return paragraphPosition;
	}

	public void setParagraphPosition(String paragraphPosition) {
		this.paragraphPosition = paragraphPosition;
	}

	public String getParagraphId() {
		return paragraphId;
	}

	public void setParagraphId(String paragraphId) {
		this.paragraphId = paragraphId;
	}

}
