/*
 * Keeps, for each book, a chapter update time reported by the server and the local time it was
 * recorded, so both can be read back by BookId. Writes go through insert-or-replace. Both getters
 * fall back to 0 when the book has no row.
 */
package com.soltedex.reader.module.db.manager;

import com.soltedex.reader.module.db.BookUpdateTableDao;
import com.soltedex.reader.module.db.GreenDaoManager;
import com.soltedex.reader.module.db.table.BookUpdateTable;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 
 * @ClassName: BookUpdateTableManager
 * @Description: 更新数据表管理
 * 
 */
public class BookUpdateTableManager {

	/**
	 * 插入或者是更新数据
	 * 
	 * @param updateTable
	 */
	public static void insert(BookUpdateTable updateTable) {
		getBookUpdateTableDao().insertOrReplace(updateTable);
	}

	/**
	 * 更新本地章节更新时间。
	 * 
	 * @param bookId
	 * @param serverUpdateTime
	 */
	public static void updateBook(String bookId, long serverUpdateTime) {
		// The id is left null for the DAO to assign. The local time is the device clock in
		// milliseconds at the moment of the call.
		insert(new BookUpdateTable(null, bookId, serverUpdateTime, System
				.currentTimeMillis()));
	}

	public static BookUpdateTable getBookUpdateTable(String bookId) {
		QueryBuilder<BookUpdateTable> queryBuilder = getBookUpdateTableDao()
				.queryBuilder();
		queryBuilder.where(BookUpdateTableDao.Properties.BookId.eq(bookId));
		// unique() returns null when the book has no row and throws if several rows share the
		// BookId.
		BookUpdateTable table = queryBuilder.build().unique();
		return table;
	}

	// 服务器返回来的最后一次更新的时间。
	public static long getBookServerChapterUpdateTime(String bookId) {
		BookUpdateTable table = getBookUpdateTable(bookId);
		if (table == null) {
			// 0 stands for a book with no stored update record.
			return 0;
		} else {
			return table.getServerChapterUpdateTime();
		}
	}

	// 获取本地保存的章节更新时间。
	public static long getBookLocalChapterUpdateTime(String bookId) {
		BookUpdateTable table = getBookUpdateTable(bookId);
		if (table == null) {
			// Same zero default as the server time when the book has no row.
			return 0;
		} else {
			return table.getLocalChapterUpdateTime();
		}
	}

	public static BookUpdateTableDao getBookUpdateTableDao() {
		return GreenDaoManager.getInstance().getSession()
				.getBookUpdateTableDao();
	}
}
