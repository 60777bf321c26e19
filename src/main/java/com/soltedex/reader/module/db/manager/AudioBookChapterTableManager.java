/*
 * Keeps a per-book copy of an audiobook's chapter list in the chapter table of the shared greenDAO
 * session, and reads it back. Every method gets its DAO through getAudioBookChapterListTabDao.
 * insert replaces a book's rows as a whole. The read methods either return the rows in
 * chapter-number order or look up one chapter by book id and chapter id.
 */
package com.soltedex.reader.module.db.manager;

import android.text.TextUtils;

import com.soltedex.reader.module.db.AudioBookChapterTableDao;
import com.soltedex.reader.module.db.GreenDaoManager;
import com.soltedex.reader.module.db.table.AudioBookChapterTable;
import com.soltedex.reader.module.rankinglist.bean.AudioBookChapterListEntity;

import java.util.ArrayList;
import java.util.List;

public class AudioBookChapterTableManager {

    /**
     * Wipes the book's existing rows before writing, so the table then holds exactly the given
     * list; a null or empty list just clears the book.
     */
    public static void insert(String bookId, List<AudioBookChapterListEntity> chapterTables) {
        if (chapterTables != null && chapterTables.size() > 0) {
            AudioBookChapterTableDao audioBookChapterListTabDao = getAudioBookChapterListTabDao();
            AudioBookChapterTableManager.deleteAll(bookId);
            for (int i = 0; i < chapterTables.size(); i++) {
                AudioBookChapterListEntity table = chapterTables.get(i);
                // The null id lets the database assign each row's key.
                AudioBookChapterTable chapter = new AudioBookChapterTable(null,
                        table.getChapterId(),
                        Integer.valueOf(table.getChapterNo()),
                        table.getTitle(),
                        table.getIsVip(),
                        bookId, table.getFileUrl(), table.getPrice());
                audioBookChapterListTabDao.insertOrReplace(chapter);
            }
        } else {
            deleteAll(bookId);
        }
    }

    /**
     * unique() returns null when no chapter matches, and throws if more than one row has the same
     * book id and chapter id.
     */
    public static AudioBookChapterTable getChapterListData(String bookId, String chapterId) {
        return getAudioBookChapterListTabDao().queryBuilder().where(AudioBookChapterTableDao.Properties.BookId.eq(bookId), AudioBookChapterTableDao.Properties.ChapterId.eq(chapterId)).build().unique();
    }

    /**
     * Same lookup with the chapter id passed as an Integer, compared against the same ChapterId
     * column.
     */
    public static AudioBookChapterTable getChapterListData(String bookId, Integer chapterId) {
        return getAudioBookChapterListTabDao().queryBuilder().where(AudioBookChapterTableDao.Properties.BookId.eq(bookId), AudioBookChapterTableDao.Properties.ChapterId.eq(chapterId)).build().unique();
    }

    public static List<AudioBookChapterTable> getChapterListData(String bookId) {
        // An empty or null book id yields null rather than an empty list, so callers must
        // null-check the result.
        if (TextUtils.isEmpty(bookId)) return null;
        return getAudioBookChapterListTabDao().queryBuilder().where(AudioBookChapterTableDao.Properties.BookId.eq(bookId)).orderAsc(AudioBookChapterTableDao.Properties.ChapterNo).build().list();
    }

    /**
     * Removes the given chapter number and every later one: chapterNo 5 deletes 5, 6, 7 and so on
     * and keeps 1 to 4. Entities already loaded into the session are not detached.
     */
    public static void deleteByChapterNo(String bookId, int chapterNo) {
        getAudioBookChapterListTabDao().queryBuilder()
                .where(AudioBookChapterTableDao.Properties.BookId.eq(bookId)
                        , AudioBookChapterTableDao.Properties.ChapterNo.ge(chapterNo)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public static long getChapterListSize(String bookId) {
        try {
            // Counts in the database without loading rows; any exception is reported as 0
            // chapters.
            return getAudioBookChapterListTabDao().queryBuilder().where(AudioBookChapterTableDao.Properties.BookId.eq(bookId)).buildCount().count();
        } catch (Exception e) {
            return 0;
        }
    }

    public static ArrayList<String> getChapterListIds(String bookId) {
        // Ids come back in ascending chapter-number order, and an unknown book gives an empty
        // list.
        List<AudioBookChapterTable> list = getAudioBookChapterListTabDao().queryBuilder().where(AudioBookChapterTableDao.Properties.BookId.eq(bookId)).orderAsc(AudioBookChapterTableDao.Properties.ChapterNo).build().list();
        ArrayList<String> chapterIds = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            chapterIds.add(list.get(i).getChapterId());
        }
        return chapterIds;
    }

    public static void deleteAll(String bookId) {
        getAudioBookChapterListTabDao().queryBuilder().where(AudioBookChapterTableDao.Properties.BookId.eq(bookId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static AudioBookChapterTableDao getAudioBookChapterListTabDao() {
        return GreenDaoManager.getInstance().getSession().getAudioBookChapterTableDao();
    }
}
