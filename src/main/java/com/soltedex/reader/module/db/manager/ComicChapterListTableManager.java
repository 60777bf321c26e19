/*
 * Stores a comic's chapter list in greenDAO, one row per chapter keyed by book id. Each row holds
 * chapter id, number, title, IsVip, publish time, IsBuy and BgUrl. insert replaces the whole list
 * for a book. The other methods fetch one chapter by id or number, the ordered list or ids, or the
 * count, and delete per book or from a chapter number upward. Numeric fields arrive as strings and
 * are converted with StringUtils helpers before storing.
 */
package com.soltedex.reader.module.db.manager;

import android.text.TextUtils;

import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.module.db.ComicChapterListTableDao;
import com.soltedex.reader.module.db.GreenDaoManager;
import com.soltedex.reader.module.db.table.ComicChapterListTable;
import com.soltedex.reader.module.tabmodule.comic.entity.ComicChapterListEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 
 * @ClassName: ComicChapterListTableManager
 * @Description: 漫画章节列表数据存储
 * 
 */
public class ComicChapterListTableManager {

	public static void insert(String bookId, List<ComicChapterListEntity> list) {
		// Full replace: all rows for the book are deleted before inserting, and a null or empty
		// list only deletes.
		if (list != null && list.size() > 0) {
			ComicChapterListTableDao chapterListTabDao = getComicChapterListTabDao();
			// 对list进行遍历
			deleteAll(bookId);
			for (int i = 0; i < list.size(); i++) {
				ComicChapterListEntity ChaEnt = list.get(i);
				// Chapter number and IsBuy go through StringUtils.toInt with 0 as the second
				// argument, and publish time goes through StringUtils.toLong. Unlike the novel
				// catalogue, no volume fields are stored.
				ComicChapterListTable currentChapter = new ComicChapterListTable(
						null, ChaEnt.getChapterId(),
						StringUtils.toInt(ChaEnt.getChapterNo(), 0), ChaEnt.getTitle(),
						ChaEnt.getIsVip(), bookId,
						StringUtils.toLong(ChaEnt.getPublishTime()), StringUtils.toInt(ChaEnt.getIsBuy(), 0),ChaEnt.getBgUrl()
						);
				chapterListTabDao.insertOrReplace(currentChapter);
			}
		} else {
			deleteAll(bookId);
		}
	}

	// 根据漫画id以及章节id获取章节信息。
	public static ComicChapterListTable getChapterListData(String bookName,
			String chapterId) {
		QueryBuilder<ComicChapterListTable> qBuilder = getComicChapterListTabDao()
				.queryBuilder();
		qBuilder.where(ComicChapterListTableDao.Properties.BookId.eq(bookName),
				ComicChapterListTableDao.Properties.ChapterId.eq(chapterId));
		// Null when the chapter is absent; unique() throws if several rows match.
		return qBuilder.build().unique();
	}

	// 根据漫画id以及章节号获取章节信息。
	public static ComicChapterListTable getChapterListData(String bookName,
			Integer chapterNo) {
		QueryBuilder<ComicChapterListTable> qBuilder = getComicChapterListTabDao()
				.queryBuilder();
		qBuilder.where(ComicChapterListTableDao.Properties.BookId.eq(bookName),
				ComicChapterListTableDao.Properties.ChapterNo.eq(chapterNo));
		// Looks up by number, with the same null-or-throw rules as the id lookup.
		return qBuilder.build().unique();
	}

	// 获取章节信息列表
	public static List<ComicChapterListTable> getChapterListData(String bookname) {
		if (TextUtils.isEmpty(bookname)) {
			// An empty name yields null rather than an empty list.
			return null;
		} else {
			QueryBuilder<ComicChapterListTable> qBuilder = getComicChapterListTabDao()
					.queryBuilder();
			qBuilder.where(
							ComicChapterListTableDao.Properties.BookId
									.eq(bookname))
					.orderAsc(ComicChapterListTableDao.Properties.ChapterNo);
			// Rows come back ordered by ChapterNo ascending.
			return qBuilder.build().list();
		}
	}

	/**
	 * 删除章节号大于等于指定值的章节
	 * 
	 * @param bookId 所对应的书的id
	 * @param chapterNo 起始章节号
	 */
	public static void deleteByChapterNo(String bookId, int chapterNo) {
		QueryBuilder<ComicChapterListTable> qBuilder = getComicChapterListTabDao()
				.queryBuilder();
		// The bound is inclusive, so chapterNo 10 deletes chapter 10 and every higher number for
		// that book.
		qBuilder.where(
				ComicChapterListTableDao.Properties.BookId.eq(bookId),
				ComicChapterListTableDao.Properties.ChapterNo.ge(chapterNo))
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
			QueryBuilder<ComicChapterListTable> qBuilder = getComicChapterListTabDao().queryBuilder();
			qBuilder.where(ComicChapterListTableDao.Properties.BookId.eq(bookId));
			// Any exception reports 0 chapters.
			return qBuilder.buildCount().count();
		} catch (Exception e) {
			return 0;
		}
	}

	public static ArrayList<String> getChapterListIds(String bookId) {
		List<ComicChapterListTable> listData = getComicChapterListTabDao()
				.queryBuilder()
				.where(ComicChapterListTableDao.Properties.BookId.eq(bookId))
				.orderAsc(ComicChapterListTableDao.Properties.ChapterNo).build()
				.list();
		// Ids come out in ascending ChapterNo order, and the list is presized to the row count.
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
		QueryBuilder<ComicChapterListTable> qBuilder = getComicChapterListTabDao().queryBuilder();
		// Removes every chapter row of that book directly in SQL without detaching loaded
		// entities.
		qBuilder.where(ComicChapterListTableDao.Properties.BookId.eq(bookId))
				.buildDelete().executeDeleteWithoutDetachingEntities();
	}

	public static ComicChapterListTableDao getComicChapterListTabDao() {
		// Fetches the DAO from the shared session on each call.
		return GreenDaoManager.getInstance().getSession()
				.getComicChapterListTableDao();
	}

}
