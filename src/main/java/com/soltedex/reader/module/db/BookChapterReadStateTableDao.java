/*
 * Maps BookChapterReadStateTable entities to rows of BOOK_CHAPTER_READ_STATE_TABLE through
 * greenDAO, and CHAPTER_ID is UNIQUE, so there is one row per chapter id. createTable and
 * dropTable manage the schema. The two bindValues overloads copy an entity into an insert or
 * update statement in column order, and readEntity and readKey read the same columns back from a
 * cursor, starting at a given offset. The Properties ordinals, the CREATE TABLE column order, the
 * bind indexes (ordinal plus one) and the cursor offsets must stay aligned, so a column change has
 * to touch all of them.
 */
package com.soltedex.reader.module.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltedex.reader.module.db.table.BookChapterReadStateTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BOOK_CHAPTER_READ_STATE_TABLE".
 */
public class BookChapterReadStateTableDao extends AbstractDao<BookChapterReadStateTable, Long> {

    /**
     * createTable and dropTable also spell this name out as a literal, so a rename must change all
     * three places.
     */
    public static final String TABLENAME = "BOOK_CHAPTER_READ_STATE_TABLE";

    /**
     * Properties of entity BookChapterReadStateTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal is the column's position in the row, so Id at 0 is read at cursor
         * offset+0 and bound at index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChapterId = new Property(1, String.class, "ChapterId", false, "CHAPTER_ID");
        public final static Property ReadTime = new Property(2, Long.class, "ReadTime", false, "READ_TIME");
        /**
         * IsUpload is a primitive boolean, stored in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property IsUpload = new Property(3, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property BookId = new Property(4, String.class, "BookId", false, "BOOK_ID");
    };


    public BookChapterReadStateTableDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the first constructor, but this one also links the DAO to a DaoSession.
     */
    public BookChapterReadStateTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite assign ids to rows
        // inserted with a NULL id. The UNIQUE constraint on CHAPTER_ID rejects a second row for
        // the same chapter.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_CHAPTER_READ_STATE_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAPTER_ID\" TEXT NOT NULL UNIQUE ," + // 1: ChapterId
                "\"READ_TIME\" INTEGER," + // 2: ReadTime
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 3: isUpload
                "\"BOOK_ID\" TEXT NOT NULL );"); // 4: BookId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_CHAPTER_READ_STATE_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt , BookChapterReadStateTable entity) {
        // Clearing first resets every slot to NULL. A null id or ReadTime then stays NULL instead
        // of keeping the value bound for the previous entity on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is left unbound (NULL), SQLite picks the next row id on insert.
            stmt.bindLong(1, id);
        }
        // ChapterId and BookId are bound without a null check because their columns are NOT NULL.
        stmt.bindString(2, entity.getChapterId());
 
        Long ReadTime = entity.getReadTime();
        if (ReadTime != null) {
            stmt.bindLong(3, ReadTime);
        }
        // true is stored as 1 and false as 0, and readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(4, entity.getIsUpload() ? 1L: 0L);
        stmt.bindString(5, entity.getBookId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookChapterReadStateTable entity) {
        // Binds the same values as the DatabaseStatement overload, but for a raw SQLiteStatement,
        // so both overloads must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getChapterId());
 
        Long ReadTime = entity.getReadTime();
        if (ReadTime != null) {
            stmt.bindLong(3, ReadTime);
        }
        stmt.bindLong(4, entity.getIsUpload() ? 1L: 0L);
        stmt.bindString(5, entity.getBookId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the start of this entity's columns, and a NULL there gives
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookChapterReadStateTable readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order. The nullable id and ReadTime are checked
        // with isNull, so a NULL becomes null instead of 0.
        BookChapterReadStateTable entity = new BookChapterReadStateTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // ChapterId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // ReadTime
            cursor.getShort(offset + 3) != 0, // isUpload
            cursor.getString(offset + 4) // BookId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookChapterReadStateTable entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapterId(cursor.getString(offset + 1));
        entity.setReadTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIsUpload(cursor.getShort(offset + 3) != 0);
        entity.setBookId(cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookChapterReadStateTable entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite's row id is the _id value, so the new id
        // is written back into the entity after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookChapterReadStateTable entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookChapterReadStateTable entity) {
        // An entity counts as keyed only once its id is set; a new entity with a null id has no
        // key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on these entities.
        return true;
    }
    
}
