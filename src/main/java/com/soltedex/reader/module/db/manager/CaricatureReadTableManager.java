/*
 * Caches comic chapter image data, one row per chapter, by flattening the chapter's image and
 * image id arrays into comma-joined strings. A null chapter instead clears every cached row for
 * the given book. Rows are read back by book and chapter id.
 */
package com.soltedex.reader.module.db.manager;

import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.module.db.CaricatureReadTableDao;
import com.soltedex.reader.module.db.GreenDaoManager;
import com.soltedex.reader.module.db.table.CaricatureReadTable;
import com.soltedex.reader.module.rankinglist.bean.CaricatureReadBean;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 
 * @ClassName: CaricatureReadTableManager
 * @Description: 漫画阅读管理类。
 * 
 */
public class CaricatureReadTableManager {

	public static void insert(String bookId, CaricatureReadBean.Data chapterData) {
		if(chapterData != null){
			CaricatureReadTableDao caricatureReadTableDao = getCaricatureReadTableDao();
			// Each element is followed by a comma, including the last, so ["a","b"] becomes
			// "a,b,".
			String chapterImgs = "";
			for(int i = 0; i < chapterData.getChapterImgs().length; i++){
				chapterImgs += chapterData.getChapterImgs()[i] + ",";
			}
			
			String imgIds = "";
			for(int i = 0; i < chapterData.getImgIds().length; i++){
				imgIds += chapterData.getImgIds()[i] + ",";
			}
			
			// The row's book id comes from the chapter data, converted with StringUtils.toInt with
			// 0 as the second argument. The bookId parameter is used only in the delete branch.
			CaricatureReadTable caricatureData = new CaricatureReadTable(null,
					chapterData.getChapterId(), StringUtils.toInt(
							chapterData.getBookId(), 0), chapterData
							.getChapterName(), imgIds, chapterImgs);
			caricatureReadTableDao.insertOrReplace(caricatureData);
		}else{
			// With no chapter data there is nothing to cache, so the existing rows for this book
			// are removed.
			deleteAll(bookId);
		}
	}

	// 获取单条记录。
	public static CaricatureReadTable getChapterListData(String bookName,
			String chapterId) {
		QueryBuilder<CaricatureReadTable> qBuilder = getCaricatureReadTableDao()
				.queryBuilder();
		qBuilder.where(CaricatureReadTableDao.Properties.BookId.eq(bookName),
				CaricatureReadTableDao.Properties.ChapterId.eq(chapterId));
		// Null when the chapter is not cached; unique() throws if the pair matches several rows.
		return qBuilder.build().unique();
	}

	public static void deleteAll(String bookId) {
		QueryBuilder<CaricatureReadTable> qBuilder = getCaricatureReadTableDao()
				.queryBuilder();
		qBuilder.where(CaricatureReadTableDao.Properties.BookId.eq(bookId))
				.buildDelete().executeDeleteWithoutDetachingEntities();
	}
	
	public static CaricatureReadTableDao getCaricatureReadTableDao() {
		return GreenDaoManager.getInstance().getSession()
				.getCaricatureReadTableDao();
	}

}
