/*
 * Static access to the local-book table in its own SQLite file, localBook.db. Rows are identified
 * by file path plus file length, not by id, both for deletes and for lookups. Every method catches
 * DbException, prints it and reports failure by returning false, or null for queries, instead of
 * throwing.
 */
package com.soltedex.reader.module.tabmodule.localbook;

import com.soltedex.reader.MyApp;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class LocalBookDao {

	private static String localBookDbName = "localBook.db";
	/**
	 * Created at class load, so MyApp.INSTANCE must already be set before any method here is first
	 * used.
	 */
	public static DbUtils dbUtils = DbUtils.create(MyApp.INSTANCE, localBookDbName);

	public static boolean addNewBook(LocalBookEntity localBookEntity) {
		try {
			dbUtils.save(localBookEntity);
			return true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean addNewBooks(List<LocalBookEntity> localBookEntityList) {
		try {
			dbUtils.saveAll(localBookEntityList);
			return true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Deletes one book at a time; if one delete throws, the books already deleted stay gone and
	 * the method returns false.
	 */
	public static boolean deleteBooks(List<LocalBookEntity> localBookEntityList) {
		try {
			for (LocalBookEntity localBookEntity : localBookEntityList) {
				dbUtils.delete(LocalBookEntity.class, getCommoenWhereBuilder(localBookEntity.path, localBookEntity.length));
			}
			return true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean deleteBook(LocalBookEntity localBookEntity) {
		try {
			dbUtils.delete(LocalBookEntity.class, getCommoenWhereBuilder(localBookEntity.path, localBookEntity.length));
			return true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Writes only the lineCount column, leaving the reading position untouched.
	 */
	public static boolean updateBookLineCount(LocalBookEntity localBookEntity) {
		try {
			dbUtils.update(localBookEntity, "lineCount");
			return true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean updateBookReadState(LocalBookEntity localBookEntity) {
		try {
			// Only the read position, read time and chapter columns are written; "readTime" is the
			// column name of lastReadTime.
			dbUtils.update(localBookEntity, "lastReadLineIndex", "readTime", "lastReadChapterIndex");
			return true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The path-and-length match shared by the deletes and by findBook, so the same path with a
	 * different size counts as a different book.
	 */
	public static WhereBuilder getCommoenWhereBuilder(String path, long length) {
		return WhereBuilder.b("path", "=", path).and("length", "=", length);
	}

	/**
	 * Returns null on a database error, which callers must tell apart from an empty list.
	 */
	public static List<LocalBookEntity> findAllBooks() {
		try {
			return dbUtils.findAll(LocalBookEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static LocalBookEntity findBook(String filePath, long fileLength) {
		try {
			return dbUtils.findFirst(Selector.from(LocalBookEntity.class)
					.where(getCommoenWhereBuilder(filePath, fileLength)));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
}
