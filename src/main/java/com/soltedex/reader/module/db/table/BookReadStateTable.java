/*
 * Maps a book's saved reading position to a table named BookReadStateTable through xUtils
 * annotations. Each annotated public field is a column, and bookId is the primary key, so the
 * table holds one position per book. The class is marked deprecated. BookReadTable carries a
 * similar set of fields under its own Long key.
 */
package com.soltedex.reader.module.db.table;

import com.soltedex.reader.module.common.entity.BaseTable;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "BookReadStateTable")
@Deprecated
public class BookReadStateTable extends BaseTable
{
	@Column(column = "bookId")
	@Id
	public String bookId;

	@Column(column = "volumeId")
	public String volumeId;

	@Column(column = "chapterId")
	public String chapterId;

	@Column(column = "readTime")
	public long readTime;

	/**
	 * The annotated column name, not the field name, is what the table uses; here it is
	 * capitalised differently from both the field and the other columns.
	 */
	@Column(column = "ChapterIndex")
	public int chapterIndex;

	@Column(column = "pageIndex")
	public int pageIndex;

	@Column(column = "paragraphIndex")
	public int paragraphIndex;

	public BookReadStateTable(String bookId, String volumeId, String chapterId, long readTime, int chapterIndex, int pageIndex, int paragraphIndex)
	{
		this.bookId = bookId;
		this.volumeId = volumeId;
		this.chapterId = chapterId;
		this.readTime = readTime;
		this.chapterIndex = chapterIndex;
		this.pageIndex = pageIndex;
		this.paragraphIndex = paragraphIndex;
	}

	/**
	 * Leaves the ids null and the time and indexes 0 until the fields are set.
	 */
	public BookReadStateTable()
	{

	}

	@Override
	public String toString()
	{
		// The ids print in single quotes; readTime and the three indexes print unquoted.
		return "BookReadStateTable{" +
				"bookId='" + bookId + '\'' +
				", volumeId='" + volumeId + '\'' +
				", chapterId='" + chapterId + '\'' +
				", readTime=" + readTime +
				", chapterIndex=" + chapterIndex +
				", pageIndex=" + pageIndex +
				", paragraphIndex=" + paragraphIndex +
				'}';
	}
}
