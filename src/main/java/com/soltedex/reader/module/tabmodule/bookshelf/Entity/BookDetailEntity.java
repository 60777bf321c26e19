/*
 * Row and model object for a book's detail page, persisted by the xUtils DbUtils mapper as table
 * BookDetailEntity with bookId as its primary key. Each annotated public field maps to the column
 * named in its annotation. Besides the raw data, two helpers prepare fields for display. The
 * update timestamp is turned into text and handed to GlobalMethods.getShowTime. The description
 * gets a fixed label prefix and falls back to a string resource when it is blank.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Entity;

import android.content.Context;
import android.text.TextUtils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.entity.BaseEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "BookDetailEntity")
public class BookDetailEntity extends BaseEntity
{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Primary key column, so each stored row is identified by this value.
	 */
	@Id
	@Column(column = "bookId")
	public String BookId; // 书籍的ID
	
	@Column(column = "UserAvatar")
	public String userAvatar; // 当前登录用户的头像地址
	
	@Column(column = "AuthorName")
	public String AuthorName; // 作者名称
	
	@Column(column = "AuthorId")
	public String AuthorId; // 作者ID
	
	@Column(column = "BookCategory")
	public String BookCategory; // 书籍的类型
	
	@Column(column = "ChaseMorePeople")
	public String ChaseMorePeople; // 追书人数
	
	@Column(column = "BookIsEunuch")
	public String BookIsEunuch; // 是否太监
	
	@Column(column = "BookName")
	public String BookName; // 书名
	
	@Column(column = "BookCover")
	public String BookCover; // 书籍封面
	
	@Column(column = "BookShowStatus")
	public String BookShowStatus; // 书籍的连载信息
	
	@Column(column = "BookWords")
	public String BookWords; // 书籍的字数
	
	@Column(column = "BookScore")
	public String BookScore; // 书籍的总得分
	
	@Column(column = "NewestChapterName")
	public String NewestChapterName; // 书籍的最新章节名称
	
	@Column(column = "UpdateTime")
	public long UpdateTime; // 书籍的更新时间
	
	@Column(column = "BookState")
	public int BookState; // 更新有、无
	
	@Column(column = "BookDescription")
	public String BookDescription; // 书籍的详细简介
	
	@Column(column = "ChapterNumber")
	public int ChapterNumber; // 书籍的章节数量
	
	@Column(column = "tucaoNum")
	public String tucaoNum; // 吐槽数
	
	@Column(column = "notReadChapterNumber")
	public int notReadChapterNumber; // 未读章节数量
	
	public String getLastUpdateTime()
	{
		// Concatenating with an empty string turns the long into its decimal text. For example,
		// 1500000000000 becomes "1500000000000", and an unset field gives "0".
		return GlobalMethods.getShowTime("" + UpdateTime);
	}
	
	public String getBookDesc(Context c)
	{
		StringBuilder buffer = new StringBuilder();
		buffer.append("简介：");
		// A null or empty description uses the bookdetail_defaultshortcontent resource, so the
		// Context must be non-null on that path. Otherwise surrounding whitespace is trimmed, and
		// a description of only spaces is not empty, so it yields the label followed by nothing.
		buffer.append(TextUtils.isEmpty(BookDescription) ? c.getString(R.string.bookdetail_defaultshortcontent)
				: BookDescription.trim());
		return buffer.toString();
	}
}
