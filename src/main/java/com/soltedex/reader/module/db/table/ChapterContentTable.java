/*
 * Maps a chapter to a table named ChapterContentTable through xUtils annotations, with chapterId
 * as the primary key and a stored file path for the chapter's content. paragraphs is marked
 * transient, so it lives only in memory and is not written to the table. isChapterContentExist
 * decides whether a saved row is still usable. This FileUtil is the reader's own
 * com.soltedex.reader.common.util class, not the com.base.util one used by LocalBookTableManager.
 */
package com.soltedex.reader.module.db.table;

import com.soltedex.reader.common.util.FileUtil;
import com.soltedex.reader.module.common.entity.BaseTable;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.List;

@Table(name="ChapterContentTable")
@Deprecated
public class ChapterContentTable extends BaseTable{
	@Column(column = "bookId")
	public String bookId;
	@Column(column = "volumeId")
	public String volumeId;
	@Column(column = "chapterId")
	@Id
	public String chapterId;
	@Column(column = "chapterFilePath")
	public String chapterFilePath;
	@Column(column = "paragraphIds")
	public String paragraphIds;
	
	/**
	 * Not a column, so it is not saved with the row.
	 */
	@Transient
	public List<String> paragraphs;
	public ChapterContentTable(){
		super();
	}
	/**
	 * Leaves paragraphs null; use the six-argument constructor to carry them.
	 */
	public ChapterContentTable(String bookId,String volumeId,String chapterId,String chapterFilePath,String paragraphIds){
		this.bookId = bookId;
		this.volumeId = volumeId;
		this.chapterId = chapterId;
		this.chapterFilePath = chapterFilePath;
		this.paragraphIds = paragraphIds;
	}
	public ChapterContentTable(String bookId,String volumeId,String chapterId,String chapterFilePath,String paragraphIds,List<String>paragraphs){
		this.bookId = bookId;
		this.volumeId = volumeId;
		this.chapterId = chapterId;
		this.chapterFilePath = chapterFilePath;
		this.paragraphIds = paragraphIds;
		this.paragraphs = paragraphs;
	}
	public static boolean isChapterContentExist(ChapterContentTable table){
		// True only when the row is non-null, paragraphIds is non-null and non-empty, and
		// FileUtil.isFileExist accepts chapterFilePath. The checks run in that order, so a null
		// table never reaches the field reads.
		boolean isChapterContentEixst = true;
		if(table == null)isChapterContentEixst = false;
		else if(table.paragraphIds == null || table.paragraphIds.isEmpty())isChapterContentEixst = false;
		else if(!FileUtil.isFileExist(table.chapterFilePath))isChapterContentEixst = false;
		return isChapterContentEixst;
	}
}
