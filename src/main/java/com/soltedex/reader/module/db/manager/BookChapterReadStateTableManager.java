/*
 * Writes and reads per-chapter read-state rows for a book through the greenDAO session. Writes
 * replace any existing row whose key conflicts.
 */
package com.soltedex.reader.module.db.manager;

import com.soltedex.reader.module.db.BookChapterReadStateTableDao;
import com.soltedex.reader.module.db.GreenDaoManager;
import com.soltedex.reader.module.db.table.BookChapterReadStateTable;

import java.util.List;

public class BookChapterReadStateTableManager {

    public static void insertChapterReadState(BookChapterReadStateTable table) {
        getBookChapterReadStateTableDao().insertOrReplace(table);
    }

    public static void insertChapterReadState(List<BookChapterReadStateTable> tables) {
        // The whole list is written in one transaction, so a failure part way through leaves none
        // of it stored.
        getBookChapterReadStateTableDao().insertOrReplaceInTx(tables);
    }

    public static List<BookChapterReadStateTable> getUnUploadChapterList(String bookId) {
        // Filters only by book id, so it returns every state row of that book, the same result as
        // getAllChapterList.
        return getBookChapterReadStateTableDao().queryBuilder()
                .where(BookChapterReadStateTableDao.Properties.BookId.eq(bookId)).build().list();
    }

    public static List<BookChapterReadStateTable> getAllChapterList(String bookId){
        return getBookChapterReadStateTableDao().queryBuilder()
                .where(BookChapterReadStateTableDao.Properties.BookId.eq(bookId)).build().list();
    }

    public static BookChapterReadStateTableDao getBookChapterReadStateTableDao() {
        return GreenDaoManager.getInstance().getSession().getBookChapterReadStateTableDao();
    }
}
