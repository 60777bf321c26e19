/*
 * Copies detail responses for three content kinds into BookTable rows, with one insert method per
 * kind, and offers lookup and deletion by stored BookId. Comic and audio rows get their BookId
 * prefixed with ComicString or AudioString and use the same word as BookType. Long-form rows keep
 * the raw id and get type "long". Callers of getBook and delete must therefore pass the prefixed
 * id for comic and audio entries.
 */
package com.soltedex.reader.module.db.manager;

import com.soltedex.reader.module.db.BookTableDao;
import com.soltedex.reader.module.db.GreenDaoManager;
import com.soltedex.reader.module.db.table.BookTable;
import com.soltedex.reader.module.rankinglist.bean.AudioBookDetailBean;
import com.soltedex.reader.module.tabmodule.bookdetail.response.BookDetailResponse;
import com.soltedex.reader.module.tabmodule.comic.response.ComicDetailResponse;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 
 * @ClassName: BookTableManager
 * @Description: 小说数据表
 * 
 */
public class BookTableManager {
	/**
	 * Serves both as the prefix for comic BookIds and as their BookType. For id "12" the stored
	 * BookId is "comic12", which keeps it apart from a long-form book whose id is also "12".
	 */
	public static final String ComicString = "comic";
	/**
	 * Same role for audio books, so id "12" is stored as "audio12".
	 */
	public static final String AudioString = "audio";
	/**
	 * 插入长篇数据记录
	 * 
	 * @param BookId
	 */
	public static void insertLongBook(String BookId, BookDetailResponse.BookDetailInfo bookInfo) {
		// A null detail writes nothing and leaves any existing row untouched.
		if (bookInfo != null) {
			BookTable longBook = new BookTable();
			longBook.setAuthorId(bookInfo.AuthorId);
			longBook.setAuthorName(bookInfo.AuthorName);
			longBook.setBookId(BookId);
			longBook.setBookName(bookInfo.BookName);
			// The class column is filled from NowBookClassId.
			longBook.setBookClass(bookInfo.NowBookClassId);
			longBook.setCoverUrl(bookInfo.CoverUrl);
			longBook.setAuthorAvatar(bookInfo.AuthorAvatar);
			longBook.setNote(bookInfo.Note);
			longBook.setSeriesStatus(bookInfo.SeriesStatus);
			longBook.setTotalChapters(bookInfo.TotalChapters);
			longBook.setBookType("long");
			// Insert-or-replace overwrites a row with a matching key, so saving the same book
			// again refreshes its details.
			getBookTableDao().insertOrReplace(longBook);
		}
	}

	/**
	 * 插入漫画数据记录
	 *
	 * @param BookId
	 */
	public static void insertComicBook(String BookId, ComicDetailResponse.ComicDetailInfo bookInfo) {
		if (bookInfo != null) {
			BookTable comicBook = new BookTable();
			comicBook.setAuthorId(bookInfo.AuthorName);
			comicBook.setAuthorName(bookInfo.AuthorName);
			comicBook.setBookId(ComicString + BookId);
			comicBook.setBookName(bookInfo.ComicBookName);
			// Comic details supply no class or avatar, so both are stored as empty strings.
			comicBook.setBookClass("");
			comicBook.setCoverUrl(bookInfo.Cover);
			comicBook.setAuthorAvatar("");
			comicBook.setNote(bookInfo.Note);
			comicBook.setSeriesStatus(bookInfo.SeriesStatus);
			comicBook.setTotalChapters(bookInfo.TotalChapters);
			comicBook.setBookType(ComicString);
			getBookTableDao().insertOrReplace(comicBook);
		}
	}

	/**
	 * 插入有声书数据记录
	 *
	 * @param BookId
	 */
	public static void insertAudioBook(String BookId, AudioBookDetailBean.AudioBookInfo bookInfo) {
		if (bookInfo != null) {
			BookTable comicBook = new BookTable();
			comicBook.setAuthorId(bookInfo.AuthorName);
			comicBook.setAuthorName(bookInfo.AuthorName);
			// The prefix is added here. A later getBook or delete for this entry must use "audio"
			// plus the id.
			comicBook.setBookId(AudioString + BookId);
			comicBook.setBookName(bookInfo.SoundsBookName);
			comicBook.setBookClass("");
			comicBook.setCoverUrl(bookInfo.Cover);
			comicBook.setAuthorAvatar("");
			comicBook.setNote(bookInfo.Note);
			comicBook.setSeriesStatus(bookInfo.SeriesStatus);
			comicBook.setTotalChapters(bookInfo.TotalChapters);
			comicBook.setBookType(AudioString);
			getBookTableDao().insertOrReplace(comicBook);
		}
	}

	/**
	 * 移除数据表单本数据
	 * 
	 * @param bookId
	 */
	public static void delete(String bookId) {
		QueryBuilder<BookTable> qBuilder = getBookTableDao().queryBuilder();
		// bookId must be the stored form, including any comic or audio prefix.
		qBuilder.where(BookTableDao.Properties.BookId.eq(bookId))
				.buildDelete().executeDeleteWithoutDetachingEntities();
	}

	public static BookTable getBook(String bookId) {
		QueryBuilder<BookTable> qBuilder = getBookTableDao().queryBuilder();
		qBuilder.where(BookTableDao.Properties.BookId.eq(bookId));

		// Returns null when nothing matches; unique() throws if several rows share the id.
		return qBuilder.build().unique();
	}

	public static void deleteAll() {
		getBookTableDao().deleteAll();
	}

	public static BookTableDao getBookTableDao() {
		// Fetches the DAO from the shared session on each call.
		return GreenDaoManager.getInstance().getSession().getBookTableDao();
	}
}
