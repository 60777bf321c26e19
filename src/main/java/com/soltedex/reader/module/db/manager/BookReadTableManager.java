/*
 * Saves and loads one reading-progress row per book through the greenDAO session.
 */
package com.soltedex.reader.module.db.manager;

import com.soltedex.reader.module.db.BookReadTableDao;
import com.soltedex.reader.module.db.GreenDaoManager;
import com.soltedex.reader.module.db.table.BookReadTable;

public class BookReadTableManager {
    public static void saveReadProgress(BookReadTable table) {
        // 如果存在则更新，不存在则新建
        getBookReadTableDao().insertOrReplace(table);
    }

    public static BookReadTable getReadProgress(String bookId){
        // Returns null when the book has no saved progress; unique() throws if several rows share
        // the book id.
        return getBookReadTableDao().queryBuilder().where(BookReadTableDao.Properties.BookId.eq(bookId)).build().unique();
    }

    public static BookReadTableDao getBookReadTableDao(){
        return GreenDaoManager.getInstance().getSession().getBookReadTableDao();
    }

}
