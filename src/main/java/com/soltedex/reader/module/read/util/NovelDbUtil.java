/*
 * Stores and queries per-chapter paragraph id rows in the local database through one shared xUtils
 * DbUtils instance. Each method rebuilds the chapter path from the novels folder, book name,
 * volume id and chapter id, then passes it through Md5.Bit32 to get the chapterKey. Writing,
 * checking and deleting therefore match the same rows only when all three arguments are identical.
 * Database errors are caught and printed, then reported as false or, for deletion by chapter, not
 * reported at all.
 */
package com.soltedex.reader.module.read.util;

import android.text.TextUtils;

import com.base.util.Md5;
import com.soltedex.reader.AppApplication;
import com.soltedex.reader.constant.Constants;
import com.soltedex.reader.module.read.tables.ParagraphId;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.ArrayList;

public class NovelDbUtil {

	/**
	 * Created when the class loads, from the application instance, and shared by every method
	 * here.
	 */
	private static DbUtils mDbUtils = DbUtils.create(AppApplication.INSTANCE);

	/**
	 * write Paragraph item into db. store md5 string of (bookName/volumeName
	 * /chapterId) as chapterKey
	 * 
	 * @param bookName
	 * @param volumeId
	 * @param chapterId
	 * @param paragraphIds
	 *            paragraphIds.get(0) will be stored as paragraph 1
	 */
	public static boolean writeParagraphTable(String bookName, String volumeId,
			String chapterId, ArrayList<String> paragraphIds) {
		boolean saveSucceed = true;
		// Any null or empty argument, or an empty list, saves nothing and returns false.
		if (bookName == null || TextUtils.isEmpty(bookName)
				|| volumeId == null || TextUtils.isEmpty(volumeId)
				|| chapterId == null || TextUtils.isEmpty(chapterId)
				|| paragraphIds == null || paragraphIds.isEmpty()) {
			return !saveSucceed;
		}

		// Make keys for chapters.
		String filePath = Constants.NOVELS_FOLDER + bookName + File.separator
				+ volumeId + File.separator + chapterId;
		String chapterKey = Md5.Bit32(filePath);

		// Write Paragraph table.
		int paragraphCount = paragraphIds.size();
		ArrayList<ParagraphId> paragraphTables = new ArrayList<ParagraphId>(
				paragraphCount);
		// Positions count from 1, so ids ["a","b"] become the rows ("1","a") and ("2","b").
		for (int i = 0; i < paragraphCount; i++) {
			paragraphTables.add(new ParagraphId(chapterKey, "" + (i + 1),
					paragraphIds.get(i)));
		}
		if (!paragraphTables.isEmpty()) {
			try {
				mDbUtils.saveAll(paragraphTables);
			} catch (DbException e) {
				e.printStackTrace();
				return !saveSucceed;
			}
		}
		return saveSucceed;
	}

	/**
	 * delete all rows of the given table
	 * 
	 * @param table
	 *            table to clear
	 */
	public static boolean deleteParagraphTable(Class<? extends ParagraphId> table) {
		boolean deleteSucceed = true;
		try {
			// Removes every row of the given table, not just the rows of one chapter.
			mDbUtils.deleteAll(table);
		} catch (DbException e) {
			e.printStackTrace();
			deleteSucceed = false;
		}
		return deleteSucceed;
	}

	public static void deleteParagraphId(String bookName, String volumeId,
			String chapterId) {
		String filePath = Constants.NOVELS_FOLDER + bookName + File.separator
				+ volumeId + File.separator + chapterId;
		String chapterKey = Md5.Bit32(filePath);
		try {
			// Removes only the rows whose chapterKey matches this chapter.
			mDbUtils.delete(ParagraphId.class, WhereBuilder.b("chapterKey",
					"=", chapterKey));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static boolean isExistParagraphIds(String bookName, String volumeId,
			String chapterId) {
		// Make keys for chapters.
		String filePath = Constants.NOVELS_FOLDER + bookName + File.separator
				+ volumeId + File.separator + chapterId;
		String chapterKey = Md5.Bit32(filePath);
		long count = 0;
		try {

			count = mDbUtils.count(Selector.from(ParagraphId.class).where(
					WhereBuilder.b("chapterKey", "=", chapterKey)));

		} catch (DbException e) {
			e.printStackTrace();
		}
		// A failed count leaves count at 0, so a database error reads the same as no rows.
		if (count == 0) {
			return false;
		} else {
			return true;
		}
	}

}
