/*
 * Holds one book's detail record for the BookShelf_BookDetail_Entity table: cover, author, counts,
 * state and description, all kept as strings, plus a list of volume entities. Two helpers turn raw
 * fields into display text: getLastUpdateTime passes UpdateTime through CommonHelper.formatTime,
 * and getBookDesc builds a labelled description line that needs a Context for its fallback text.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Entity;

import android.content.Context;
import android.text.TextUtils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.common.entity.BaseEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.util.List;

@Table(name = "BookShelf_BookDetail_Entity")
public class BookShelf_BookDetail_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	@Column(column = "id")
    public int id;

	@Column(column = "BookIsEunuch")
	public String BookIsEunuch;

	@Column(column = "BookId")
	public String BookId;

	@Column(column = "BookName")
	public String BookName;

	@Column(column = "BookCover")
	public String BookCover;


	@Column(column = "AuthorId")
	public String AuthorId;

	@Column(column = "AuthorName")
	public String AuthorName;



	@Column(column = "BookWords")
	public String BookWords;

	@Column(column = "ChapterNumber")
	public String ChapterNumber;


	@Column(column = "ChaseMorePeople")
	public String ChaseMorePeople;







	@Column(column = "BookState")
	public String BookState;

	@Column(column = "BookShowStatus")
	public String BookShowStatus;

	@Column(column = "UpdateTime")
	public String UpdateTime;

	@Column(column = "NewestChapterName")
	public String NewestChapterName;

	@Column(column = "notReadChapterNumber")
	public String notReadChapterNumber;

	@Column(column = "userAvatar")
	public String userAvatar;

	@Column(column = "tucaoNum")
	public String tucaoNum;

	@Column(column = "BookDescription")
	public String BookDescription;

	@Column(column = "BookScore")
	public String BookScore;
	
	public List<BookShelf_Volume_Entity> VolumeList;
	
	
	@Column(column = "BookCategory")
	public String BookCategory;
	
	

	public String getLastUpdateTime() {
		// Formatting rules for the raw UpdateTime string live in CommonHelper.formatTime, so this
		// getter adds none of its own.
		return CommonHelper.formatTime(this.UpdateTime);
	}
	
	/**
	 * Prefixes the description label to the trimmed BookDescription, or to the default string
	 * resource when it is null or empty; a whitespace-only description is not empty to TextUtils,
	 * so "   " trims to "" and the result is just the label.
	 */
	public String getBookDesc(Context mContext) {
		StringBuffer sb = new StringBuffer();

		sb.append("简介：").append(
				TextUtils.isEmpty(this.BookDescription) ? mContext
						.getString(R.string.bookdetail_defaultshortcontent)
						: this.BookDescription.trim());
		return sb.toString();
	}
}
