/*
 * Caches novel chapter text per book and chapter in greenDAO, along with a JSON list of paragraph
 * ids. Saving merges into an existing row when new text is present and otherwise inserts or
 * replaces. Reads look up a single row by book and chapter id, check whether it is cached, count a
 * book's cached chapters, or decode its paragraph ids. Deletion clears a whole book at once.
 */
package com.soltedex.reader.module.db.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltedex.reader.MyApp;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.db.ChapterContentV2TableDao;
import com.soltedex.reader.module.db.GreenDaoManager;
import com.soltedex.reader.module.db.table.ChapterContentV2Table;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 
 * @ClassName: ChapterContentV2TableManager
 * @Description: 小说内容数据表管理
 * 
 */
public class ChapterContentV2TableManager {

	/**
	 * 根据章节和内容id获取想要的吐槽
	 *
	 * @param ChapterId
	 *            章节ID
	 * @return
	 */
	public static List<String> getChapterTucaoIds(String bookId, String ChapterId) {
		// Any exception, including the case where no row matches this book and chapter, is caught
		// and turned into an empty list.
		try {
			QueryBuilder<ChapterContentV2Table> queryBuilder = getChapterContentV2TableDao()
					.queryBuilder();
			ChapterContentV2Table cDataTable = queryBuilder.where(
					ChapterContentV2TableDao.Properties.BookId.eq(bookId),
					ChapterContentV2TableDao.Properties.ChapterId
							.eq(ChapterId)).build().unique();
			Gson gson = new Gson();// 创建Gson对象
			// ParagraphIds holds a JSON array of strings such as ["p1","p2"]. It is parsed with a
			// TypeToken so the generic element type is kept.
			List<String> ts = gson.fromJson(cDataTable.getParagraphIds(),
					new TypeToken<List<String>>() {
					}.getType());
			return ts;
		} catch (Exception e) {
			e.printStackTrace();
			return Collections.emptyList();
		}
	}

	/**
	 * 返回单章内容
	 * 
	 * @param bookId
	 * @param ChapterId
	 * @return
	 */
	public static ChapterContentV2Table getSingleChapterContent(String bookId,
			String ChapterId) {
		QueryBuilder<ChapterContentV2Table> queryBuilder = getChapterContentV2TableDao()
				.queryBuilder();
		queryBuilder.where(ChapterContentV2TableDao.Properties.BookId
				.eq(bookId), ChapterContentV2TableDao.Properties.ChapterId
				.eq(ChapterId));
		// Null when the chapter is not cached.
		ChapterContentV2Table cDataTable = queryBuilder.build().unique();
		return cDataTable;
	}
	/**
	 * 判断章节内容是否已经缓存
	 *
	 * @param ChapterId
	 * @return
	 */
	public static boolean getChapterContentHasCache(String bookId, String ChapterId) {
		QueryBuilder<ChapterContentV2Table> queryBuilder = getChapterContentV2TableDao()
				.queryBuilder();
		queryBuilder.where(ChapterContentV2TableDao.Properties.BookId.eq(bookId), ChapterContentV2TableDao.Properties.ChapterId.eq(ChapterId));
		ChapterContentV2Table cDataTable = queryBuilder.build().unique();
		// Checks only that a row exists; its content may still be empty, since the save path can
		// insert rows with empty text.
		return cDataTable != null;
	}

	/**
	 * 保存单章内容
	 * 
	 * @param chapter
	 *            获取导小说章节内容表中的信息。
	 */
	public static void saveSingleChapterContent(ChapterContentV2Table chapter) {
		// 如果存在的话。
		ChapterContentV2Table table = getSingleChapterContent(chapter
				.getBookId(), chapter.getChapterId());
		// Merge path: only when a row exists and the new text is non-empty are content and
		// paragraph ids copied onto the stored entity, so its other fields stay as they were.
		if (table != null && !TextUtils.isEmpty(chapter.getContent())) {
			table.setContent(chapter.getContent());
			table.setParagraphIds(chapter.getParagraphIds());
			getChapterContentV2TableDao().update(table);
		} else {
			// Otherwise the incoming entity is written as given. This also covers an existing row
			// when the new text is empty.
			getChapterContentV2TableDao().insertOrReplace(chapter);
		}
	}
	
	/**
	 * 移除数据表单本数据
	 * 
	 * @param bookId
	 */
	public static void deleteAll(String bookId) {
		QueryBuilder<ChapterContentV2Table> qBuilder = getChapterContentV2TableDao().queryBuilder();
		qBuilder.where(ChapterContentV2TableDao.Properties.BookId.eq(bookId))
				.buildDelete().executeDeleteWithoutDetachingEntities();
	}
	
	public static ChapterContentV2TableDao getChapterContentV2TableDao() {
		return GreenDaoManager.getInstance().getSession()
				.getChapterContentV2TableDao();
	}

	/**
	 * 获取已缓存的章节内容数量
	 *
	 * @param bookId
	 *            所对应的书的id
	 * @return
	 */
	public static long getChapterContentSize(String bookId) {
		try {
			QueryBuilder<ChapterContentV2Table> qBuilder = getChapterContentV2TableDao().queryBuilder();
			qBuilder.where(ChapterContentV2TableDao.Properties.BookId.eq(bookId));
			// Counted in SQL; any exception reports 0 cached chapters.
			return qBuilder.buildCount().count();
		} catch (Exception e) {
			return 0;
		}
	}
	private static String getUserId() {
        // Returns the logged-in user's UserId, or "0" when no login entity is stored.
        return AppSP.getInstance(MyApp.getContext()).getLoginUserEntity() != null ? AppSP.getInstance(MyApp.getContext()).getLoginUserEntity().UserId : "0";
    }

}
