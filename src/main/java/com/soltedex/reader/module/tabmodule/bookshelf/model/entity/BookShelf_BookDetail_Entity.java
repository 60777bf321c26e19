/*
 * Holds a book's detail, cached in a local table through xUtils @Table and @Column mapping.
 * Several fields become display values. The score string picks a big or small score drawable by
 * reflection. The update time goes through GlobalMethods.getShowTime. The description gets a label
 * prefix, with a string resource used when it is empty.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.entity;

import android.content.Context;
import android.text.TextUtils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.entity.BaseEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.lang.reflect.Field;
import java.util.List;

@Table(name="BookShelf_BookDetail_Entity")
public class BookShelf_BookDetail_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;	
	
	@Column(column="id")
	public int id;
	@Column(column="UpdateTime")
	public String UpdateTime;
	@Column(column="notReadChapterNumber")
	public String notReadChapterNumber;
	public List<BookShelf_Volume_Entity> VolumeList;	
	@Column(column="BookScore")
	public String BookScore;
	@Column(column="BookCategory")
	public String BookCategory;
	@Column(column="ChaseMorePeople")
	public String ChaseMorePeople;
	@Column(column="userAvatar")
	public String userAvatar;
	@Column(column="BookId")
	public String BookId;
	@Column(column="NewestChapterName")
	public String NewestChapterName;
	@Column(column="BookCover")
	public String BookCover;
	@Column(column="ChapterNumber")
	public String ChapterNumber;
	@Column(column="tucaoNum")
	public String tucaoNum;
	@Column(column="BookIsEunuch")
	public String BookIsEunuch;
	@Column(column="AuthorId")
	public String AuthorId;
	@Column(column="BookDescription")
	public String BookDescription;
	@Column(column="AuthorName")
	public String AuthorName;
	@Column(column="BookName")
	public String BookName;
	@Column(column="BookShowStatus")
	public String BookShowStatus;
	@Column(column="BookState")
	public String BookState;
	@Column(column="BookWords")
	public String BookWords;
	
	/**
	 * The score comes in as a parameter that shadows the BookScore field. A score "7" selects
	 * book_score_big_7. Any score without a matching drawable, null included, gives
	 * book_score_big_0.
	 */
	public int getBigNum(String BookScore)
	{
		Field field;
		int result = R.drawable.book_score_big_0;
		try {
			field = R.drawable.class.getDeclaredField("book_score_big_"
					+ BookScore);
			if (field != null) {
				result = field.getInt(null);
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Same lookup as getBigNum, against the book_score_small_ drawables with book_score_small_0 as
	 * the fallback.
	 */
	public int getSmallNum(String BookScore)
	{
		Field field;
		int result = R.drawable.book_score_small_0;
		try {
			field = R.drawable.class.getDeclaredField("book_score_small_"
					+ BookScore);
			if (field != null) {
				result = field.getInt(null);
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	public String getLastUpdateTime()
	{
		return GlobalMethods.getShowTime(UpdateTime);
	}
	
	public String getBookDesc(Context context)
	{
		// Null or empty text yields the default string resource; otherwise the description is
		// trimmed, and either way the label prefix is added.
		return "简介："+(TextUtils.isEmpty(BookDescription) ? context.getString(R.string.bookdetail_defaultshortcontent) : BookDescription.trim());
	}
}
