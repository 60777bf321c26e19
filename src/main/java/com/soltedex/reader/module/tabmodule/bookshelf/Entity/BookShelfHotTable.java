/*
 * Table row for a book entry, persisted by the xUtils mapper as table BookShelfHotTable keyed by
 * BookId. Fields hold book, author and counter data. BookCategory is marked deprecated, and
 * NewBookClassId carries the same comment.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Entity;

import com.soltedex.reader.module.common.entity.BaseTable;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "BookShelfHotTable")
public class BookShelfHotTable extends BaseTable
{
	
	@Id
	@Column(column = "BookId")
	public String BookId; // 书籍id
	
	@Column(column = "BookName")
	public String BookName; // 书籍名称
	
	@Column(column = "BookCover")
	public String BookCover; // 封面地址
	
	@Column(column = "Bookintroduction")
	public String Bookintroduction; // 简介
	
	@Column(column = "AuthorId")
	public String AuthorId; // 作者id
	
	@Column(column = "Author")
	public String Author; // 作者名称
	
	@Column(column = "AuthorAvatar")
	public String AuthorAvatar;
	
	@Column(column = "BookWords")
	public String BookWords; // 书籍字数
	
	@Column(column = "BookState")
	public int BookState; // 书籍状态
	
	@Column(column = "BookCategory")
	@Deprecated
	public String BookCategory; // 书籍话题Id
	
	@Column(column = "NewBookClassId")
	public String NewBookClassId; // 书籍话题Id
	
	/**
	 * Set when the object is constructed, so a newly built row carries its creation time in
	 * milliseconds unless overwritten. It is stored under the column "download", not under the
	 * field name.
	 */
	@Column(column = "download")
	public long downloadTime = System.currentTimeMillis();
	
	@Column(column = "tucaoNum")
	public int tucaoNum; // 吐槽数
	
	@Column(column = "ChapterNumber")
	public int ChapterNumber; // 更新数
}
