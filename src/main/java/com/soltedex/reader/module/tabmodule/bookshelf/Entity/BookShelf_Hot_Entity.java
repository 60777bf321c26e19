/*
 * Holds one book listing row for the BookShelf_Hot_Entity table, with title, cover, author, state
 * and counts kept as strings. getTuCaoNum turns a missing count into "0", and downloadTime is
 * stamped when the object is built.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Date;

@Table(name = "BookShelf_Hot_Entity")
public class BookShelf_Hot_Entity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	@Column(column = "id")
	public int id;
	@Column(column = "bookName")
	public String bookName;
	public String bookId;
	@Column(column = "bookCover")
	public String bookCover;
	@Column(column = "tucaoNum")
	public String tucaoNum;
	@Column(column = "bookState")
	public String bookState;
	@Column(column = "bookIsEunuch")
	public String bookIsEunuch;
	@Column(column = "bookintroduction")
	public String bookintroduction;
	
	@Column(column = "BookCategory")
	public String BookCategory;

	@Column(column = "author")
	public String author;
	
	@Column(column = "AuthorAvatar")
	public String AuthorAvatar;

	@Column(column = "authorId")
	public String authorId;
	
	/**
	 * A null or empty tucaoNum reads as "0", so callers can show a count without their own null
	 * check; any other value, even non-numeric, is returned unchanged.
	 */
	public String getTuCaoNum() {
		return tucaoNum==null||tucaoNum.equals("")?"0":tucaoNum;
	}

	
	/**
	 * Defaults to the construction time in epoch milliseconds.
	 */
	@Column(column = "downloadTime")
	public long downloadTime = new Date().getTime();

	@Column(column = "bookWords")
	public String bookWords;

	@Column(column = "chapterNumber")
	public String chapterNumber;

}
