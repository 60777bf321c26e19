/*
 * Maps LocalBookTable entities to rows of LOCAL_BOOK_TABLE for greenDAO. Properties fixes each
 * field's column position, createTable and dropTable manage the schema, bindValues writes an
 * entity into statement parameters, and the readEntity methods build or refill an entity from a
 * cursor. All of these rely on one column order, from index 0 for the auto-increment key through
 * index 10, with each statement parameter one higher than its cursor index. After an insert, the
 * generated row id is written back into the entity, which gives it the key that later key-based
 * updates and deletes need.
 */
package com.soltedex.reader.module.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltedex.reader.module.db.table.LocalBookTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LOCAL_BOOK_TABLE".
*/
public class LocalBookTableDao extends AbstractDao<LocalBookTable, Long> {

    public static final String TABLENAME = "LOCAL_BOOK_TABLE";

    /**
     * Properties of entity LocalBookTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position, which is shared by cursor reads (offset
         * plus that number) and statement binds (that number plus one). The fourth argument marks
         * the primary key, and the last names the database column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookPath = new Property(1, String.class, "bookPath", false, "BOOK_PATH");
        public final static Property BookId = new Property(2, String.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(3, String.class, "bookName", false, "BOOK_NAME");
        public final static Property MineType = new Property(4, String.class, "mineType", false, "MINE_TYPE");
        public final static Property LineCount = new Property(5, int.class, "lineCount", false, "LINE_COUNT");
        public final static Property LastReadLineCount = new Property(6, int.class, "lastReadLineCount", false, "LAST_READ_LINE_COUNT");
        public final static Property LastReadChapter = new Property(7, int.class, "lastReadChapter", false, "LAST_READ_CHAPTER");
        public final static Property LastReadTime = new Property(8, Long.class, "lastReadTime", false, "LAST_READ_TIME");
        public final static Property IsTop = new Property(9, boolean.class, "isTop", false, "IS_TOP");
        public final static Property CutChapterSize = new Property(10, int.class, "cutChapterSize", false, "CUT_CHAPTER_SIZE");
    }


    public LocalBookTableDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession builds each DAO with this form, passing its cloned config and itself.
     */
    public LocalBookTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so the call does nothing when the table already exists.
        // BOOK_PATH and BOOK_ID are both NOT NULL UNIQUE, so inserting a second row with the same
        // path or the same book id fails with a constraint error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_BOOK_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_PATH\" TEXT NOT NULL UNIQUE ," + // 1: bookPath
                "\"BOOK_ID\" TEXT NOT NULL UNIQUE ," + // 2: bookId
                "\"BOOK_NAME\" TEXT," + // 3: bookName
                "\"MINE_TYPE\" TEXT," + // 4: mineType
                "\"LINE_COUNT\" INTEGER NOT NULL ," + // 5: lineCount
                "\"LAST_READ_LINE_COUNT\" INTEGER NOT NULL ," + // 6: lastReadLineCount
                "\"LAST_READ_CHAPTER\" INTEGER NOT NULL ," + // 7: lastReadChapter
                "\"LAST_READ_TIME\" INTEGER," + // 8: lastReadTime
                "\"IS_TOP\" INTEGER NOT NULL ," + // 9: isTop
                "\"CUT_CHAPTER_SIZE\" INTEGER NOT NULL );"); // 10: cutChapterSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists likewise turns a drop of a missing table into a no-op instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_BOOK_TABLE\"";
        db.execSQL(sql);
    }

    /**
     * Parameters are 1-based, so each one is its column's cursor index plus one. clearBindings
     * must come first: a reused statement would otherwise keep the previous entity's value
     * wherever a nullable field is skipped below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalBookTable entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets SQLite's AUTOINCREMENT assign the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The path and book id are bound with no null check, matching their NOT NULL columns.
        stmt.bindString(2, entity.getBookPath());
        stmt.bindString(3, entity.getBookId());
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(4, bookName);
        }
 
        String mineType = entity.getMineType();
        if (mineType != null) {
            stmt.bindString(5, mineType);
        }
        stmt.bindLong(6, entity.getLineCount());
        stmt.bindLong(7, entity.getLastReadLineCount());
        stmt.bindLong(8, entity.getLastReadChapter());
 
        Long lastReadTime = entity.getLastReadTime();
        if (lastReadTime != null) {
            stmt.bindLong(9, lastReadTime);
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0, and readEntity
        // reads them back as getShort(...) != 0, so 1 gives true again.
        stmt.bindLong(10, entity.getIsTop() ? 1L: 0L);
        stmt.bindLong(11, entity.getCutChapterSize());
    }

    /**
     * Performs the same binding as the DatabaseStatement overload above, but for the Android
     * statement type. The two must change together, or rows written through one path would differ
     * from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalBookTable entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getBookPath());
        stmt.bindString(3, entity.getBookId());
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(4, bookName);
        }
 
        String mineType = entity.getMineType();
        if (mineType != null) {
            stmt.bindString(5, mineType);
        }
        stmt.bindLong(6, entity.getLineCount());
        stmt.bindLong(7, entity.getLastReadLineCount());
        stmt.bindLong(8, entity.getLastReadChapter());
 
        Long lastReadTime = entity.getLastReadTime();
        if (lastReadTime != null) {
            stmt.bindLong(9, lastReadTime);
        }
        stmt.bindLong(10, entity.getIsTop() ? 1L: 0L);
        stmt.bindLong(11, entity.getCutChapterSize());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps a NULL key as null rather than turning it into a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LocalBookTable readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its Properties position. With offset 0 the id is
        // column 0; with offset 11 the id is column 11 and cutChapterSize is column 21. Only the
        // nullable columns get isNull checks; bookPath, bookId and the NOT NULL integer columns
        // are read directly.
        LocalBookTable entity = new LocalBookTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // bookPath
            cursor.getString(offset + 2), // bookId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mineType
            cursor.getInt(offset + 5), // lineCount
            cursor.getInt(offset + 6), // lastReadLineCount
            cursor.getInt(offset + 7), // lastReadChapter
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // lastReadTime
            cursor.getShort(offset + 9) != 0, // isTop
            cursor.getInt(offset + 10) // cutChapterSize
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocalBookTable entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the method above
        // and overwriting every field, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookPath(cursor.getString(offset + 1));
        entity.setBookId(cursor.getString(offset + 2));
        entity.setBookName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMineType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLineCount(cursor.getInt(offset + 5));
        entity.setLastReadLineCount(cursor.getInt(offset + 6));
        entity.setLastReadChapter(cursor.getInt(offset + 7));
        entity.setLastReadTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setIsTop(cursor.getShort(offset + 9) != 0);
        entity.setCutChapterSize(cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LocalBookTable entity, long rowId) {
        // Copies the row id that SQLite generated into the entity, so the entity now carries its
        // key. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocalBookTable entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LocalBookTable entity) {
        // Unlike getKey, this calls getId directly, so it throws NullPointerException for a null
        // entity. It returns false for an entity whose id is still null, such as one that has not
        // been inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, so the base DAO may modify these entities, for example by setting the id
        // through updateKeyAfterInsert above.
        return true;
    }
    
}
