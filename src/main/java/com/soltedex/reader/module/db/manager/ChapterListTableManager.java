/*
 * Stores a book's chapter catalogue in greenDAO, one row per chapter, with book id, volume fields,
 * chapter id and chapter number. insert rebuilds the whole catalogue from a response grouped by
 * volume. insertOrReplace applies a change list that stores chapters with Status "2" and removes
 * the others. Queries return one chapter by id or number, the ordered list, the ordered ids, the
 * highest number or the count. Deletes work per book, per chapter, or from a chapter number
 * upward. Each method fetches the DAO fresh from the shared session.
 */
package com.soltedex.reader.module.db.manager;

import android.text.TextUtils;

import com.soltedex.reader.module.db.ChapterListTableDao;
import com.soltedex.reader.module.db.GreenDaoManager;
import com.soltedex.reader.module.db.table.ChapterListTable;
import com.soltedex.reader.module.tabmodule.bookdetail.response.ChapterListResponse;
import com.soltedex.reader.module.tabmodule.bookdetail.response.NewChapterListResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 
 * @ClassName: ChapterListTableManager
 * @Description: 章节列表数据存储
 * 
 */
public class ChapterListTableManager {

	public static void insert(String bookId, List<ChapterListResponse.ChapterListCatalog> list) {
		// Full refresh: old rows for the book are deleted first so chapters missing from the new
		// list do not remain. A null or empty list just clears the book.
		if (list != null && list.size() > 0) {
			ChapterListTableDao chapterListTabDao = getChapterListTabDao();
			// 对list进行遍历
			deleteAll(bookId);
			for (int i = 0; i < list.size(); i++) {
				ChapterListResponse.ChapterListCatalog chapterInfo = list.get(i);
				// Volumes with no chapter list are skipped. Each chapter row stores its volume's
				// id and title beside its own fields.
				if (chapterInfo.Chapters != null) {
					for (int position = 0; position < chapterInfo.Chapters
							.size(); position++) {
						ChapterListResponse.CatalogChapter chapter = chapterInfo.Chapters
								.get(position);
						// ChapterNo must be numeric text, or parseInt throws NumberFormatException
						// and stops the loop with earlier rows already written. The modify time is
						// stored as 0 on this path.
						ChapterListTable currentChapter = new ChapterListTable(
								null, chapterInfo.VolumeId, chapterInfo.Title,
								chapter.ChapterId,
								Integer.parseInt(chapter.ChapterNo), chapter.Title,
								chapter.IsVip, bookId, 0L, chapter.IsBuy, chapter.IsEditPass);
						chapterListTabDao.insertOrReplace(currentChapter);
					}
				}
			}
		} else {
			deleteAll(bookId);
		}
	}

	/**
	 * 插入新的章节
	 * 
	 * @param bookId
	 */
	public static void insertOrReplace(String bookId, List<NewChapterListResponse.BookChapter> list) {
		// A null or empty change list does nothing; unlike insert, it never clears the book.
		if (list != null && list.size() > 0) {
			insertOrUpdate(bookId, list);
		}
	}

	private static void insertOrUpdate(String bookId, List<NewChapterListResponse.BookChapter> list) {
		ChapterListTableDao chapterListTabDao = getChapterListTabDao();
		// 对list进行遍历
		for (int i = 0; i < list.size(); i++) {
			NewChapterListResponse.BookChapter chapterInfo = list.get(i);
			// Only chapters with Status "2" are stored and every other status deletes that
			// chapter's row. For example, A with "2" and B with "1" upserts A and removes B.
			if (chapterInfo.Status.equals("2")) {
				// ChapterNo and LastModifyTime are parsed from text with Integer.valueOf and
				// Long.valueOf, so both must be numeric.
				ChapterListTable currentChapter = new ChapterListTable(null, 
						chapterInfo.VolumeId, chapterInfo.VolumeTitle, 
						chapterInfo.ChapterId, Integer.valueOf(chapterInfo.ChapterNo), 
						chapterInfo.Title, chapterInfo.IsVip, bookId, Long.valueOf(chapterInfo.LastModifyTime),
						 chapterInfo.IsBuy, chapterInfo.IsEditPass);
				chapterListTabDao.insertOrReplace(currentChapter);
			} else {
				deleteSingleChapter(bookId, chapterInfo.ChapterId);
			}
		}
	}

	// 根据小说id以及章节id获取章节信息。
	public static ChapterListTable getChapterListData(String bookName,
			String chapterId) {
		QueryBuilder<ChapterListTable> qBuilder = getChapterListTabDao()
				.queryBuilder();
		qBuilder.where(ChapterListTableDao.Properties.BookId.eq(bookName),
				ChapterListTableDao.Properties.ChapterId.eq(chapterId));
		// unique() yields null when the chapter is absent and throws if the pair matches several
		// rows.
		return qBuilder.build().unique();
	}

	// 根据小说id以及章节号获取章节信息。
	public static ChapterListTable getChapterListData(String bookName,
			Integer chapterNo) {
		QueryBuilder<ChapterListTable> qBuilder = getChapterListTabDao()
				.queryBuilder();
		qBuilder.where(ChapterListTableDao.Properties.BookId.eq(bookName),
				ChapterListTableDao.Properties.ChapterNo.eq(chapterNo));
		// Looks up by number, with the same null-or-throw rules as the id lookup.
		return qBuilder.build().unique();
	}

	// 获取章节信息列表
	public static List<ChapterListTable> getChapterListData(String bookname) {
		if (TextUtils.isEmpty(bookname)) {
			// An empty name returns null rather than an empty list, so callers must handle both.
			return null;
		} else {
			QueryBuilder<ChapterListTable> qBuilder = getChapterListTabDao()
					.queryBuilder();
			qBuilder.where(ChapterListTableDao.Properties.BookId.eq(bookname))
					.orderAsc(ChapterListTableDao.Properties.ChapterNo);
			// Rows come back ordered by ChapterNo ascending.
			return qBuilder.build().list();
		}
	}

	/**
	 * 获取最大章节号
	 * 
	 * @param bookname
	 * @return
	 */
	public static int getBookLastChapterNo(String bookname) {
		if (TextUtils.isEmpty(bookname)) {
			return 0;
		} else {
			QueryBuilder<ChapterListTable> qBuilder = getChapterListTabDao()
					.queryBuilder();
			try {
				// Sorting descending and taking one row gives the highest number, so chapters 1, 2
				// and 5 give 5. With no rows, unique() returns null and the getter call on it
				// throws, which the catch turns into 0.
				return qBuilder
						.where(ChapterListTableDao.Properties.BookId
								.eq(bookname))
						.orderDesc(ChapterListTableDao.Properties.ChapterNo)
						.limit(1).build().unique().getChapterNo();
			} catch (Exception e) {
				return 0;
			}
		}
	}

	/**
	 * 删除章节号大于等于指定值的章节
	 * 
	 * @param bookId 所对应的书的id
	 * @param chapterNo 起始章节号
	 */
	public static void deleteByChapterNo(String bookId, int chapterNo) {
		QueryBuilder<ChapterListTable> qBuilder = getChapterListTabDao()
				.queryBuilder();
		// ge makes the bound inclusive: chapterNo 10 removes chapters 10 and up and keeps 1 to 9.
		qBuilder.where(ChapterListTableDao.Properties.BookId.eq(bookId),
				ChapterListTableDao.Properties.ChapterNo.ge(chapterNo))
				.buildDelete().executeDeleteWithoutDetachingEntities();
	}

	/**
	 * 获取目录章节数量
	 * 
	 * @param bookId
	 *            所对应的书的id
	 * @return
	 */
	public static long getChapterListSize(String bookId) {
		try {
			QueryBuilder<ChapterListTable> qBuilder = getChapterListTabDao().queryBuilder();
			qBuilder.where(ChapterListTableDao.Properties.BookId.eq(bookId));
			// Counted in SQL; any exception reports 0.
			return qBuilder.buildCount().count();
		} catch (Exception e) {
			return 0;
		}
	}

	public static ArrayList<String> getChapterListIds(String bookId) {
		List<ChapterListTable> listData = getChapterListTabDao()
				.queryBuilder()
				.where(ChapterListTableDao.Properties.BookId.eq(bookId))
				.orderAsc(ChapterListTableDao.Properties.ChapterNo).build()
				.list();
		// Ids come out in ascending chapter number order, matching getChapterListData, and the
		// list is presized to the row count.
		ArrayList<String> listIds = new ArrayList<String>(listData.size());
		for (int i = 0; i < listData.size(); i++) {
			listIds.add(listData.get(i).getChapterId());
		}
		return listIds;
	}

	/**
	 * 移除数据表单本数据
	 * 
	 * @param bookId
	 */
	public static void deleteAll(String bookId) {
		QueryBuilder<ChapterListTable> qBuilder = getChapterListTabDao().queryBuilder();
		qBuilder.where(ChapterListTableDao.Properties.BookId.eq(bookId))
				.buildDelete().executeDeleteWithoutDetachingEntities();
	}

	/**
	 * 移除单个章节
	 * @param bookId
	 * @param chapterId
     */
	public static void deleteSingleChapter(String bookId, String chapterId) {
		QueryBuilder<ChapterListTable> qBuilder = getChapterListTabDao().queryBuilder();
		// Removes only the row matching both the book id and the chapter id.
		qBuilder.where(ChapterListTableDao.Properties.BookId.eq(bookId), ChapterListTableDao.Properties.ChapterId.eq(chapterId))
				.buildDelete().executeDeleteWithoutDetachingEntities();
	}
	public static ChapterListTableDao getChapterListTabDao() {
		// Fetches the DAO from the shared session on each call.
		return GreenDaoManager.getInstance().getSession()
				.getChapterListTableDao();
	}
}
