/*
 * Stores and queries bookshelf rows through the greenDAO session held by GreenDaoManager, with
 * every method static and no state kept in the class. Saving runs a per-type step and then an
 * insert-or-replace. Lookups and deletes filter on BookId. Listing sorts by the pinned flag and
 * LastUpdateTime, and pinning is a read, flip and update on one row.
 */
package com.soltedex.reader.module.db.manager;

import android.text.TextUtils;

import com.soltedex.reader.module.db.BookShelfTableDao;
import com.soltedex.reader.module.db.GreenDaoManager;
import com.soltedex.reader.module.db.table.BookShelfTable;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 *
 * @ClassName:     BookShelfTableManager.java
 * @Description:   书架记录对应表
 *
 */
public class BookShelfTableManager {


    public static void save2BookShelf(BookShelfTable bookShelfTable) {
        // A null or empty type counts as "1" only for choosing the steps below; the value stored
        // on the row is not changed.
        String bookType = TextUtils.isEmpty(bookShelfTable.getBookType()) ? "1" : bookShelfTable.getBookType();
        if (bookType.equals("5")) {
            bookShelfTable.setComicId();
        }
        if (bookType.equals("4")) {
            bookShelfTable.setAudioBookId();
        }

        // Insert-or-replace overwrites a row whose key matches, so saving a book already on the
        // shelf updates it instead of failing.
        getBookShelfTableDao().insertOrReplace(bookShelfTable);
    }

    public static void deleteAll() {
        getBookShelfTableDao().deleteAll();
    }

    public static boolean hasInBookShelf(String bookId) {
        QueryBuilder<BookShelfTable> queryBuilder = getBookShelfTableDao().queryBuilder();
        queryBuilder.where(BookShelfTableDao.Properties.BookId.eq(bookId));
        // Counts matching rows in SQL instead of loading them; any count above zero means the book
        // is shelved.
        return queryBuilder.buildCount().count() > 0;
    }

    /**
     * 获取单本书籍
     * @param bookId
     * @return
     */
    public static BookShelfTable getBookInBookShelf(String bookId) {
        QueryBuilder<BookShelfTable> queryBuilder = getBookShelfTableDao().queryBuilder();
        queryBuilder.where(BookShelfTableDao.Properties.BookId.eq(bookId));
        // unique() gives null when no row has this BookId and throws if more than one does.
        return queryBuilder.build().unique();
    }


    public static List<BookShelfTable> getAllBooksOderByLastUpdateTime() {
        // Sorted by IsTopKeep descending, so pinned books come first; inside each group books are
        // ordered by LastUpdateTime descending, most recent first.
        return getBookShelfTableDao().queryBuilder().orderDesc(BookShelfTableDao.Properties.IsTopKeep, BookShelfTableDao.Properties.LastUpdateTime).build().list();
    }

    /**
     * 更新置顶状态。
     */
    public static void updateTopStatus(String bookId) {
        // The book must already be on the shelf, because unique() returns null when nothing
        // matches and the next line reads from the result.
        BookShelfTable bookShelfTable = getBookShelfTableDao().queryBuilder().where(BookShelfTableDao.Properties.BookId.eq(bookId)).build().unique();
        // Flips the flag, so calling twice restores the original pinned state.
        bookShelfTable.setIsTopKeep(!bookShelfTable.getIsTopKeep());
        getBookShelfTableDao().update(bookShelfTable);
    }

    /**
     * 获取置顶的书单.
     */
    public static List<BookShelfTable> getTopBookList() {
        // Unlike the combined list, both split lists sort by LastUpdateTime ascending, oldest
        // first.
        return getBookShelfTableDao().queryBuilder().where(BookShelfTableDao.Properties.IsTopKeep.eq(true)).orderAsc(BookShelfTableDao.Properties.LastUpdateTime).build().list();
    }
    /**
     * 获取非置顶的书单.
     */
    public static List<BookShelfTable> getOthersBookList() {
        return getBookShelfTableDao().queryBuilder().where(BookShelfTableDao.Properties.IsTopKeep.eq(false)).orderAsc(BookShelfTableDao.Properties.LastUpdateTime).build().list();
    }


    public static void delete(String bookId) {
        QueryBuilder<BookShelfTable> queryBuilder = getBookShelfTableDao().queryBuilder();
        // Removes matching rows directly in SQL; entity objects already loaded are not detached
        // from the session.
        queryBuilder.where(BookShelfTableDao.Properties.BookId.eq(bookId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static BookShelfTableDao getBookShelfTableDao() {
        // Looks up the DAO from the shared session on every call instead of keeping it in a field.
        return GreenDaoManager.getInstance().getSession().getBookShelfTableDao();
    }
}
