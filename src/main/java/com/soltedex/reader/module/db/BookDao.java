/*
 * Stores reading data in the SQLite database readerDb.db through one xUtils DbUtils instance, held
 * by a lazily created singleton. The data covers chapter text and paragraph ids, per-book and
 * per-chapter read state, chapter catalogs, bookshelf entries, cached hot books and book details,
 * search history and short-story payment flags. Most methods wrap a single DbUtils call, catch
 * DbException, print it and return a fallback (null, false or an empty list) instead of throwing,
 * so callers have to check results. Several methods build on each other. For example,
 * findLastReadChapterTable goes through findLastReadChapterId and findChapterTable, and
 * findParagraphIdEntity indexes the list that findParagraphIds splits out.
 */
package com.soltedex.reader.module.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.base.util.L;
import com.soltedex.reader.module.db.table.BookReadStateTable;
import com.soltedex.reader.module.db.table.ChapterContentTable;
import com.soltedex.reader.module.db.table.ChapterReadStateTable;
import com.soltedex.reader.module.db.table.ChapterTable;
import com.soltedex.reader.module.db.table.SearchHistoryTable;
import com.soltedex.reader.module.db.table.ShortPayStateTable;
import com.soltedex.reader.module.reader.ShortHelper;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookDetailEntity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelfHotTable;
import com.soltedex.reader.module.tabmodule.bookshelf2.entity.BookShelfBookEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 保存book每章记录，目录，取目录
 */
@Deprecated
public class BookDao {

    public static final String DB_NAME = "readerDb.db";

    /**
     * This is the only handle to the database. Every read and write in this class goes through it,
     * including the raw transaction in updateChapterTables.
     */
    private DbUtils dbUtils;
    /**
     * volatile makes the instance built inside the synchronized block visible to threads that read
     * the field in the unsynchronized first check.
     */
    private static volatile BookDao INSTANCE;

    /**
     * The constructor is private, so getInstance is the only way to get an instance.
     */
    private BookDao(Context mContext) {
        dbUtils = DbUtils.create(mContext, DB_NAME);
    }

    /**
     * Double-checked locking means only the first caller builds the instance; the Context passed
     * by any later caller is ignored.
     */
    public static final BookDao getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (BookDao.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BookDao(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Looks the row up by chapterId and lets ChapterContentTable.isChapterContentExist decide
     * whether it counts. A failed lookup yields null, which goes through the same check.
     */
    public boolean isExistChapterContent(String chapterId){
        return ChapterContentTable.isChapterContentExist(findChapterContent(chapterId));
    }

    /**
     * saveOrUpdateAll inserts new rows and overwrites rows whose id already exists.
     */
    public void saveChapterContents(List<ChapterContentTable> list) {
        try {
            dbUtils.saveOrUpdateAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveChapterContent(ChapterContentTable chapterContent) {
        try {
            dbUtils.saveOrUpdate(chapterContent);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when no row has this id and when the query fails.
     */
    public ChapterContentTable findChapterContent(String chapterId) {
        try {
            return dbUtils.findById(ChapterContentTable.class, chapterId);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteChapterContent(String chapterId) {
        try {
            dbUtils.deleteById(ChapterContentTable.class, chapterId);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the state, then saves it as the book's read-state row, which is looked up by bookId.
     */
    public void saveBookReadState(BookReadStateTable bookReadStateTable) {
        try {
            if (bookReadStateTable != null) {
                L.d("lastReadBook:" + bookReadStateTable.toString());
            }
            dbUtils.saveOrUpdate(bookReadStateTable);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public BookReadStateTable findBookReadState(String bookId) {
        try {
            return dbUtils.findById(BookReadStateTable.class, bookId);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns only the chapterId of the saved read state, or null when none is saved or the lookup
     * fails.
     */
    public String findLastReadChapterId(String bookId) {
        try {
            BookReadStateTable bookReadState = dbUtils.findById(BookReadStateTable.class, bookId);
            if (bookReadState != null) {
                return bookReadState.chapterId;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works out the catalog position to reopen a book at.
     */
    public int findLastReadChapterIndex(@NonNull String bookId, @NonNull List<ChapterTable> catalogTables ) {
        BookReadStateTable bookReadState = findBookReadState(bookId);
        if (bookReadState == null) {
            // With no saved state, the first chapter flagged isRead wins. If no chapter is
            // flagged, the result is 0.
            for (int i = 0; i < catalogTables.size(); i++) {
                if (catalogTables.get(i).isRead) {
                    return i;
                }
            }
            return 0;
        } else {
            // A saved chapterId found in the catalog takes priority over the stored index, so a
            // catalog whose order changed still opens the saved chapter.
            for (int i = 0; i < catalogTables.size(); i++) {
                // 按chapterId匹配上次阅读的章节
                if(catalogTables.get(i).chapterId.equals(bookReadState.chapterId)){
                    return i;
                }
            }
            // Falls back to the stored index only when it lies within the catalog. For a
            // 10-chapter catalog, index 4 gives 4, while 12 or -1 fall through to 0.
            int chapterIndex = bookReadState.chapterIndex;
            if (chapterIndex < catalogTables.size() && chapterIndex >= 0) {
                return chapterIndex;
            }
        }
        return 0;
    }

    public void saveOrUpdateChapterReadState(ChapterReadStateTable chapterReadStateTable) {
        try {
            // Reads any stored row for the same chapter before writing.
            ChapterReadStateTable chapterReadState = dbUtils.findById(ChapterReadStateTable.class, chapterReadStateTable.chapterId);
            if (chapterReadState != null) {
                // Once a chapter's state is marked uploaded it is kept, so a later record for that
                // chapter is not written over it.
                if (chapterReadState.isUploaded) {
                    return;
                }
            }
            dbUtils.saveOrUpdate(chapterReadStateTable);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike saveOrUpdateChapterReadState, this writes every entry as given, without checking the
     * stored isUploaded flag.
     */
    public void saveAllChapterReadState(List<ChapterReadStateTable> list) {
        try {
            dbUtils.saveOrUpdateAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<ChapterReadStateTable> findChapterReadStates(String bookId, boolean isUploaded) {
        try {
            // The boolean column is compared as 1 or 0. The result holds one book's states that
            // have the chosen upload flag, or null if the query fails.
            return dbUtils.findAll(Selector.from(ChapterReadStateTable.class)
                    .where("bookId", "=", bookId)
                    .and("isUploaded", "=", isUploaded ? 1 : 0));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns the paragraph id at paragraphIndex in the chapter, or null.
     */
    public String findParagraphIdEntity(String chapterId, int paragraphIndex) {

        List<String> paragraphIds;
        // A negative index returns null before any database access.
        if(paragraphIndex < 0){
            return null;
        }
        try {
            paragraphIds = findParagraphIds(chapterId);
            // A null list or an index past the end throws here and is caught, giving null. With
            // ids "a,b,c", index 1 gives "b" and index 3 gives null.
            return paragraphIds.get(paragraphIndex);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Paragraph ids are kept as one comma-separated string on the chapter content row. The method
     * returns null when the content does not count as existing.
     */
    public List<String> findParagraphIds(String chapterId) {

        ChapterContentTable chapterContent = findChapterContent(chapterId);
        try {
            if (ChapterContentTable.isChapterContentExist(chapterContent)){
                // Arrays.asList gives a fixed-size list backed by the split array, so callers
                // cannot add to it or remove from it.
                return Arrays.asList(TextUtils.split(chapterContent.paragraphIds,","));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns false when the save throws, true otherwise.
     */
    public boolean saveAllBookShelfBookEntity(List<BookShelfBookEntity> list) {
        try {
            dbUtils.saveOrUpdateAll(list);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns an empty list rather than null when the query fails.
     */
    public List<BookShelfBookEntity> findAllBookShelfBookEntity() {
        try {
            return dbUtils.findAll(BookShelfBookEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public boolean isInBookShelf(String bookId) {
        try {
            // Looks the entry up by the id that ShortHelper.getOnlineBookId derives from bookId.
            // findBookShelfBookEntity and deleteBookShelfBookEntity use bookId as given.
            BookShelfBookEntity data = dbUtils.findById(BookShelfBookEntity.class,
                    ShortHelper.getOnlineBookId(bookId));
            if (data != null) {
                return true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * true means no DbException was thrown, not that a row existed.
     */
    public boolean deleteBookShelfBookEntity(String bookId) {
        try {
            dbUtils.deleteById(BookShelfBookEntity.class, bookId);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Clears every bookshelf entry and returns false only if the delete throws.
     */
    public boolean deleteAllBookShelfBookEntity() {
        try {
            dbUtils.deleteAll(BookShelfBookEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public ChapterTable findChapterTable(String chapterId) {
        try {
            return dbUtils.findById(ChapterTable.class, chapterId);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Combines the saved chapterId with its catalog row. Any exception in the chain is caught and
     * gives null.
     */
    public ChapterTable findLastReadChapterTable(String bookId) {
        try {
            ChapterTable chapterTable = findChapterTable(findLastReadChapterId(bookId));
            if (chapterTable != null) {
                return chapterTable;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the book's rows sorted by chapterNo in ascending order, or null if the query fails.
     */
    public List<ChapterTable> findChapterTables(String bookId) {
        try {
            return dbUtils.findAll(Selector.from(ChapterTable.class).where("bookId","=",bookId).orderBy("chapterNo"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the row, changes readState and saves it back. A chapter with no catalog row is
     * skipped.
     */
    public void updateChapterTableReadState(String chapterId, int readState){
        try {
            ChapterTable table = findChapterTable(chapterId);
            if(table != null){
                table.readState = readState;
                dbUtils.saveOrUpdate(table);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the book's whole catalog.
     */
    public void deleteChapterTables(String bookId){
        try {
            dbUtils.delete(ChapterTable.class,WhereBuilder.b("bookId","=",bookId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces a book's catalog with the given chapters, using one compiled insert inside a
     * transaction.
     */
    public void updateChapterTables(List<ChapterTable> chapterTables) {
        try {
            // The rows to clear belong to the first entry's bookId, so all entries are expected to
            // share that book. An empty list throws here, and the outer catch leaves the table
            // unchanged.
            deleteChapterTables(chapterTables.get(0).bookId);
            // The raw insert below does not create the table the way DbUtils save calls do, so the
            // table is created here if it is missing.
            dbUtils.createTableIfNotExist(ChapterTable.class);
            SQLiteDatabase database = dbUtils.getDatabase();
            database.beginTransaction();
            try {
            // The column order in this statement fixes the bind indexes 1 to 12 used in the loop.
            SQLiteStatement statement = database.compileStatement("insert into ChapterTable(chapterId,bookId,volumeId,bookName,volumeName,chapterName,chapterNo,isNewUpdate,lastModifyTime,isRead,isVip,readState) values(?,?,?,?,?, ?,?,?,?,?, ?,?)");
            try {
            // Booleans are bound as 1 or 0. An exception from any bind or execute skips
            // setTransactionSuccessful.
            for (ChapterTable chapterTable : chapterTables) {
                statement.bindString(1, chapterTable.chapterId);
                statement.bindString(2, chapterTable.bookId);
                statement.bindString(3, chapterTable.volumeId);
                statement.bindString(4, chapterTable.bookName);
                statement.bindString(5, chapterTable.volumeName);
                statement.bindString(6, chapterTable.chapterName);
                statement.bindLong(7, chapterTable.chapterNo);
                statement.bindLong(8, chapterTable.isNewUpdate ? 1 : 0L);
                statement.bindString(9, chapterTable.lastModifyTime);
                statement.bindLong(10, chapterTable.isRead ? 1 : 0L);
                statement.bindLong(11, chapterTable.IsVip ? 1 : 0);
                statement.bindLong(12,chapterTable.readState);
                statement.execute();
                // Clears the values so the reused statement starts empty for the next chapter.
                statement.clearBindings();
            }
            } finally {
                statement.close();
            }
            // Reached only after every row has been inserted, so endTransaction commits. On any
            // earlier exception, endTransaction rolls all the inserts back.
            database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BookShelfBookEntity findBookShelfBookEntity(String bookId) {
        try {
            return dbUtils.findById(BookShelfBookEntity.class, bookId);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns every cached hot book, or null on failure.
     */
    public List<BookShelfHotTable> findBookShelfHotBooks() {
        try {
            return dbUtils.findAll(Selector.from(BookShelfHotTable.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces the whole cached list by deleting the existing rows before saving the new ones.
     */
    public void updateBookShelfHotBooks(List<BookShelfHotTable> bookShelfHots){
        try {
            dbUtils.deleteAll(BookShelfHotTable.class);
            dbUtils.saveOrUpdateAll(bookShelfHots);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached detail for the book, or null when none is stored or the lookup fails.
     */
    public BookDetailEntity findBookDetailEntity(String bookId){
        try {
           return dbUtils.findById(BookDetailEntity.class,bookId);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveBookDetailEntity(BookDetailEntity bookDetailEntity){
        try {
            dbUtils.saveOrUpdate(bookDetailEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds delta to ChaseMorePeople and saves the result, so 10 with a delta of -1 becomes 9.
     * Nothing happens if the book has no cached detail.
     */
    public void updateBookDetailEntityLoveNum(String bookId, int delta){
        BookDetailEntity bookDetailEntity = findBookDetailEntity(bookId);
        if(bookDetailEntity != null){
            bookDetailEntity.ChaseMorePeople = bookDetailEntity.ChaseMorePeople + delta;
            saveBookDetailEntity(bookDetailEntity);
        }
    }

    /**
     * Returns the position of chapterId in the catalog, or 0 when it is absent, which is the same
     * value as the first chapter.
     */
    public static int getChapterIndex(String chapterId, List<ChapterTable> catalogTables) {
        for (int i = 0; i < catalogTables.size(); i++) {
            if (catalogTables.get(i).chapterId.equals(chapterId)) {
                return i;
            }
        }
        return 0;
    }


    /**
     * 保存搜索历史记录
     */
    public void saveSearchHistory(SearchHistoryTable table) {
        // saveOrUpdate overwrites any existing record with the same key.
        try {
            dbUtils.saveOrUpdate(table);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除某条搜索历史记录
     */
    public void deleteSearchHistory(String value) {
        // Removes the record whose key equals value.
        try {
            dbUtils.deleteById(SearchHistoryTable.class,value);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除所有搜索历史记录
     */
    public void deleteAllSearchHistory() {
        try {
            dbUtils.deleteAll(SearchHistoryTable.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** 加载搜索历史记录，按搜索时间降序*/
    public List<SearchHistoryTable> findAllSearchHistory(boolean booleanType) {
        // Returns null, not an empty list, when the query fails.
        try {
            return dbUtils.findAll(Selector.from(SearchHistoryTable.class).orderBy("searchTime",true));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查看是否付费过短篇章节
     */

    public boolean isShortPayed(String bookId) {
        // A book without a payment row counts as unpaid.
        try {
            ShortPayStateTable table = dbUtils.findById(ShortPayStateTable.class, bookId);
            if (table != null) {
                return table.isPayed;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 购买（或者免费领取）了短篇，标记该本书
     */

    public void saveShortPayState(String bookId, boolean isPayed) {
        try {
            // Builds a new row keyed by bookId, so saveOrUpdate overwrites any flag saved earlier.
            ShortPayStateTable table = new ShortPayStateTable(bookId, isPayed);
            dbUtils.saveOrUpdate(table);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
