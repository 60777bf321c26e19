/*
 * Holds one book on the user's shelf. Fields with @Column are cached in a local table through
 * xUtils, while the others live only in memory. IsNeedShowNew compares the update time with
 * lastReadTime to decide whether the book shows as updated.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.entity;

import com.soltedex.reader.db.BookChapter_Table;
import com.soltedex.reader.module.common.entity.BaseEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.util.List;

/**
 * 我的书架 书籍列表子项
 * 
 *                             
 */
@Table(name="BookShelf_MyBooks_Entity")
public class BookShelf_MyBooks_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	@Column(column="id")
	public int id;
	/**
	 * 最近一次阅读时间
	 */
	@Column(column="lastReadTime")
	public long lastReadTime;	
	/** 书籍编号 */
	@Column(column="bookId")
	public String bookId;
	/** 最新一章章节说名 */
	@Column(column="NewestChapterName")
	public String NewestChapterName;
	/** 书名 */
	@Column(column="bookName")
	public String bookName;
	/** 书封面路径 */
	@Column(column="bookCover")
	public String bookCover;
	/** 最后更新时间(时间戳) */
	@Column(column="updateTime")
	public String updateTime;
	/** 书的状态 BookState == "0": 已完结 == "1": 连载中BookState == "2": 写作中 */
	@Column(column="bookState")
	public String bookState;
	/** 是否是绿痕E 1是 0不是 */
	@Column(column="bookIsEunuch")
	public String bookIsEunuch;
	/** 最后一章编号(从0开始,用于下载阅读文件用 */
	public String lastChapterNo;
	/**
	 * 最后阅读章节编号id
	 */
	public String FirstChapterId;
	
	/**
	 * 是否是读过
	 */
	public boolean isReadFlag;
	/**
	 * 是否是当前书, 在书架页面读完书再回来 ，要显示有更新的效果
	 */
	public String isRecentUpdate;
	
	/** 该书有几章  */
	@Column(column="ChapterNumber")
	public String ChapterNumber;
	/** 未读章节数  */
	@Column(column="unReadChapterNum")
	public String unReadChapterNum;
	/** 是否当前书*/
	public boolean isReading = false;
	public String userCurrentReadBookFlag;
	/** 是否在书架*/
	public boolean isInBookShelf = false;	
	public List<BookChapter_Table> bookChapter;
	//含单位的距离我上次阅读所隔的时间，中间没看书的时间
	public String DistanceTime;
	public boolean IsNeedShowNew()
	{
		boolean result = false;
		try {
			// updateTime may be in seconds or milliseconds. A 10-digit value is taken as seconds
			// and scaled, so "1234567890" becomes 1234567890000 before being compared with
			// lastReadTime.
			long long_time = Long.parseLong(updateTime);
			if(updateTime.length()==10)
			{
				long_time = long_time*1000;
			}
			// Only a strictly later update counts; equal times mean the book is treated as already
			// read.
			if(long_time>lastReadTime)
			{
				result = true;
			}
			else
			{
				result =false;
			}
			
		} catch (Exception e) {
			// A null or non-numeric updateTime throws and is treated as no update.
			result = false;
		}
		return result;
	}
}
