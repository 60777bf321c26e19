/*
 * Maps one row of the ReadState table recording where a book was last read: the book, volume and
 * chapter, each by id and name, the page within the chapter, and a record time. Fields are public
 * and are set directly or all at once through the full constructor.
 */
package com.soltedex.reader.module.read.tables;

import com.soltedex.reader.module.common.model.DbEntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "ReadState")
public class ReadState extends DbEntityBase {

	/**
	 * Defaults to 1, so a state built with the no-argument constructor points at page 1.
	 */
	@Column(column = "page")
	public int page = 1;

	@Column(column = "bookId")
	public String bookId;

	@Column(column = "bookName")
	public String bookName;
	
	@Column(column = "volumeIdName")
	public String volumeIdName;

	@Column(column = "volumeId")
	public String volumeId;

	@Column(column = "chapterName")
	public String chapterName;

	@Column(column = "chapterId")
	public String chapterId;

	@Column(column = "lastReadRecordTime")
	public long lastReadRecordTime;

	public ReadState() {
	}

	/**
	 * The parameter order differs from the field order: volumeId comes before volumeIdName, and
	 * chapterName before chapterId, so callers must pass arguments in this order.
	 */
	public ReadState(String bookId, String bookName, String volumeId, String volumeIdName,
			String chapterName, String chapterId, int page,
			long lastReadRecordTime) {
		super();
		this.bookId = bookId;
		this.bookName = bookName;
		this.volumeIdName = volumeIdName;
		this.volumeId = volumeId;
		this.chapterName = chapterName;
		this.chapterId = chapterId;
		this.page = page;
		this.lastReadRecordTime = lastReadRecordTime;
	}
}
