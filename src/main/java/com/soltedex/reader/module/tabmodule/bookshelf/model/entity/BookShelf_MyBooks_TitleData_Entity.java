/*
 * Holds shelf-wide reading stats and two book lists: the paired entries in BookshelfBooks, and
 * mShowList, the list actually displayed.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

import java.util.List;

/**
 * 我的书架 书籍列表父项
 * 
 *                                    
 */
public class BookShelf_MyBooks_TitleData_Entity extends BaseEntity {

	/** 序列 */
	private static final long serialVersionUID = 1L;
	/** 阅读字数 */
	public String readWords; // 阅读字数
	/** 加入天数 */
	public String joinDays; // 加入天数
	/** 加入书籍数量 */
	public int bookNumber; // 加入书籍数量
	
	/**
	 * 实际显示的列表
	 */
	public List<BookShelf_MyBooks_Entity> mShowList;
	/**
	 * Private, unlike the other fields, so access goes through getBookshelfBooks and
	 * setBookshelfBooks.
	 */
	private List<BookShelf_MyBooks_Parent_Entity> BookshelfBooks;

	public List<BookShelf_MyBooks_Parent_Entity> getBookshelfBooks() {
		return BookshelfBooks;
	}

	public void setBookshelfBooks(
			List<BookShelf_MyBooks_Parent_Entity> bookshelfBooks) {
		BookshelfBooks = bookshelfBooks;
	}

}
