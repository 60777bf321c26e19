/*
 * Stores how far each user has played a chapter of an audiobook, keyed by book, chapter and user,
 * and reads or updates that time. Every lookup filters on those same three columns. getTime and
 * getChapterSize swallow errors and return 0, while updatePlayTime expects the row to exist
 * already.
 */
package com.soltedex.reader.module.db.manager;

import com.soltedex.reader.module.db.AudioBookPlayTimeTableDao;
import com.soltedex.reader.module.db.GreenDaoManager;
import com.soltedex.reader.module.db.table.AudioBookPlayTimeTable;

public class AudioBookPlayTimeTableManager {
    public static void insert(String bookId, String chapterId, String userId, int playTime) {
        // The null id lets the database assign the key, so repeating the call for the same book,
        // chapter and user can add a second row unless the entity has a unique constraint. If that
        // happens, getTime returns 0 because unique() throws.
        AudioBookPlayTimeTable table = new AudioBookPlayTimeTable(null, chapterId, bookId, userId, playTime);
        getAudioBookPlayTimeDao().insertOrReplace(table);
    }

    public static long getChapterSize(String bookId, String chapterId, String userId){
        try{
            return getAudioBookPlayTimeDao().queryBuilder()
                    .where(AudioBookPlayTimeTableDao.Properties.BookId.eq(bookId),
                            AudioBookPlayTimeTableDao.Properties.ChapterId.eq(chapterId),
                            AudioBookPlayTimeTableDao.Properties.UserId.eq(userId)).count();
        }catch (Exception e){
            return 0;
        }
    }

    public static int getTime(String bookId, String chapterId, String userId){
        try{
            AudioBookPlayTimeTable table = getAudioBookPlayTimeDao().queryBuilder()
                    .where(AudioBookPlayTimeTableDao.Properties.BookId.eq(bookId),
                            AudioBookPlayTimeTableDao.Properties.ChapterId.eq(chapterId),
                            AudioBookPlayTimeTableDao.Properties.UserId.eq(userId))
                    .unique();
            // A missing row makes unique() return null, so this line throws and the catch turns
            // that into 0.
            return table.getPlayTime();
        }catch (Exception e){
            return 0;
        }
    }

    public static void updatePlayTime(String bookId, String chapterId, String userId, int playTime) {
        AudioBookPlayTimeTable table = getAudioBookPlayTimeDao().queryBuilder()
                .where(AudioBookPlayTimeTableDao.Properties.BookId.eq(bookId),
                        AudioBookPlayTimeTableDao.Properties.ChapterId.eq(chapterId),
                        AudioBookPlayTimeTableDao.Properties.UserId.eq(userId))
                .build().unique();
        // There is no null check here, so the row must already exist, for example one created by
        // insert.
        table.setPlayTime(playTime);
        getAudioBookPlayTimeDao().update(table);
    }

    public static AudioBookPlayTimeTableDao getAudioBookPlayTimeDao() {
        return GreenDaoManager.getInstance().getSession().getAudioBookPlayTimeTableDao();
    }
}
