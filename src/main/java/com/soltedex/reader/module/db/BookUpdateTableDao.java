/*
 * Maps BookUpdateTable objects, a book id with two long update times, to a four-column table for
 * greenDAO. Every column besides _id is NOT NULL, so bindValues binds them without null checks and
 * readEntity reads them without isNull. The Long id is the only optional value; SQLite assigns it
 * on insert and updateKeyAfterInsert copies it back.
 */
package com.soltedex.reader.module.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltedex.reader.module.db.table.BookUpdateTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BOOK_UPDATE_TABLE".
 * BOOK_ID is UNIQUE, so updateBook's insertOrReplace keeps one row per book.
 */
public class BookUpdateTableDao extends AbstractDao<BookUpdateTable, Long> {

    public static final String TABLENAME = "BOOK_UPDATE_TABLE";

    /**
     * Properties of entity BookUpdateTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the column positions shared by createTable, the bind indexes 1 to 4
         * and the cursor offsets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "BookId", false, "BOOK_ID");
        public final static Property ServerChapterUpdateTime = new Property(2, long.class, "ServerChapterUpdateTime", false, "SERVER_CHAPTER_UPDATE_TIME");
        public final static Property LocalChapterUpdateTime = new Property(3, long.class, "LocalChapterUpdateTime", false, "LOCAL_CHAPTER_UPDATE_TIME");
    }


    public BookUpdateTableDao(DaoConfig config) {
        super(config);
    }
    
    public BookUpdateTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any ever used, so ids of deleted
        // rows are not reused. UNIQUE on BOOK_ID allows one row per book: a plain insert of a
        // second row with the same book id fails, while insertOrReplace deletes the old row and
        // inserts the new one, which gets a new _id if none is set.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_UPDATE_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT NOT NULL UNIQUE ," + // 1: BookId
                "\"SERVER_CHAPTER_UPDATE_TIME\" INTEGER NOT NULL ," + // 2: ServerChapterUpdateTime
                "\"LOCAL_CHAPTER_UPDATE_TIME\" INTEGER NOT NULL );"); // 3: LocalChapterUpdateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_UPDATE_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookUpdateTable entity) {
        // Clears earlier bindings so an unset id is bound as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // BookId must be non-null: Android's bindString rejects null with an
        // IllegalArgumentException, and the column is NOT NULL as well. The two times are
        // primitive longs and are always bound.
        stmt.bindString(2, entity.getBookId());
        stmt.bindLong(3, entity.getServerChapterUpdateTime());
        stmt.bindLong(4, entity.getLocalChapterUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookUpdateTable entity) {
        // Same bindings for Android's SQLiteStatement; both overloads must stay alike.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getBookId());
        stmt.bindLong(3, entity.getServerChapterUpdateTime());
        stmt.bindLong(4, entity.getLocalChapterUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookUpdateTable readEntity(Cursor cursor, int offset) {
        // Only the id is null-checked; the other three columns are NOT NULL, so they are read
        // directly at offsets 1 to 3.
        BookUpdateTable entity = new BookUpdateTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // BookId
            cursor.getLong(offset + 2), // ServerChapterUpdateTime
            cursor.getLong(offset + 3) // LocalChapterUpdateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookUpdateTable entity, int offset) {
        // Same reads as above, applied to an existing entity through its setters.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.getString(offset + 1));
        entity.setServerChapterUpdateTime(cursor.getLong(offset + 2));
        entity.setLocalChapterUpdateTime(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookUpdateTable entity, long rowId) {
        // Gives the entity the rowid SQLite chose, so getKey and hasKey see it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookUpdateTable entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookUpdateTable entity) {
        // True once an id was set by the caller or copied back after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
