/*
 * Maps BookChannelTable objects to rows of a six-column SQLite table for greenDAO's AbstractDao,
 * which calls these hooks to insert, update, load and delete. createTable and dropTable manage the
 * schema, bindValues writes an entity into a prepared statement, readEntity rebuilds one from a
 * cursor row, and updateKeyAfterInsert, getKey and hasKey handle the Long key. Properties
 * ordinals, bind indexes minus one and cursor offsets all follow the CREATE TABLE column order.
 */
package com.soltedex.reader.module.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltedex.reader.module.db.table.BookChannelTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BOOK_CHANNEL_TABLE".
 * The key is the channel id given by the seed arrays, so _id has no AUTOINCREMENT.
 */
public class BookChannelTableDao extends AbstractDao<BookChannelTable, Long> {

    public static final String TABLENAME = "BOOK_CHANNEL_TABLE";

    /**
     * Properties of entity BookChannelTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in createTable and in cursor rows, and only
         * Id is flagged as primary key, mapped to _id. Reordering these without also changing
         * createTable, bindValues and readEntity makes them misread columns.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property BookChannelName = new Property(1, String.class, "bookChannelName", false, "BOOK_CHANNEL_NAME");
        public final static Property BookChannelType = new Property(2, String.class, "bookChannelType", false, "BOOK_CHANNEL_TYPE");
        public final static Property BookChannelSelect = new Property(3, boolean.class, "bookChannelSelect", false, "BOOK_CHANNEL_SELECT");
        public final static Property BookChannelIndex = new Property(4, int.class, "bookChannelIndex", false, "BOOK_CHANNEL_INDEX");
        public final static Property BookChannelFixed = new Property(5, Boolean.class, "bookChannelFixed", false, "BOOK_CHANNEL_FIXED");
    }


    public BookChannelTableDao(DaoConfig config) {
        super(config);
    }
    
    public BookChannelTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call a no-op instead of an error when the table is already
        // there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases SQLite's rowid: a NULL
        // id gets a fresh rowid, and ids of deleted rows can be reused. The two NOT NULL columns
        // hold primitive fields, while BOOK_CHANNEL_FIXED accepts NULL from a null Boolean.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_CHANNEL_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"BOOK_CHANNEL_NAME\" TEXT," + // 1: bookChannelName
                "\"BOOK_CHANNEL_TYPE\" TEXT," + // 2: bookChannelType
                "\"BOOK_CHANNEL_SELECT\" INTEGER NOT NULL ," + // 3: bookChannelSelect
                "\"BOOK_CHANNEL_INDEX\" INTEGER NOT NULL ," + // 4: bookChannelIndex
                "\"BOOK_CHANNEL_FIXED\" INTEGER);"); // 5: bookChannelFixed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_CHANNEL_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookChannelTable entity) {
        // Statements are reused between entities, so clearing first makes each column skipped
        // below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL so SQLite assigns the rowid, which
        // updateKeyAfterInsert then copies back.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String bookChannelName = entity.getBookChannelName();
        if (bookChannelName != null) {
            stmt.bindString(2, bookChannelName);
        }
 
        String bookChannelType = entity.getBookChannelType();
        if (bookChannelType != null) {
            stmt.bindString(3, bookChannelType);
        }
        // Booleans are stored as integers: true binds 1, false binds 0.
        stmt.bindLong(4, entity.getBookChannelSelect() ? 1L: 0L);
        stmt.bindLong(5, entity.getBookChannelIndex());
 
        // A null Boolean stays NULL instead of becoming 0, so readEntity can tell unset apart from
        // false.
        Boolean bookChannelFixed = entity.getBookChannelFixed();
        if (bookChannelFixed != null) {
            stmt.bindLong(6, bookChannelFixed ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookChannelTable entity) {
        // Same bindings for Android's SQLiteStatement; keep both overloads in step when columns
        // change.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String bookChannelName = entity.getBookChannelName();
        if (bookChannelName != null) {
            stmt.bindString(2, bookChannelName);
        }
 
        String bookChannelType = entity.getBookChannelType();
        if (bookChannelType != null) {
            stmt.bindString(3, bookChannelType);
        }
        stmt.bindLong(4, entity.getBookChannelSelect() ? 1L: 0L);
        stmt.bindLong(5, entity.getBookChannelIndex());
 
        Boolean bookChannelFixed = entity.getBookChannelFixed();
        if (bookChannelFixed != null) {
            stmt.bindLong(6, bookChannelFixed ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, nonzero when they follow other
        // columns; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookChannelTable readEntity(Cursor cursor, int offset) {
        // Reads the six columns in order; nullable ones are checked with isNull so NULL becomes
        // null, and flags are read as shorts where any nonzero value, such as 1, means true.
        BookChannelTable entity = new BookChannelTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookChannelName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookChannelType
            cursor.getShort(offset + 3) != 0, // bookChannelSelect
            cursor.getInt(offset + 4), // bookChannelIndex
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0 // bookChannelFixed
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookChannelTable entity, int offset) {
        // Same decoding, written into an existing entity through its setters instead of a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookChannelName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookChannelType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookChannelSelect(cursor.getShort(offset + 3) != 0);
        entity.setBookChannelIndex(cursor.getInt(offset + 4));
        entity.setBookChannelFixed(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookChannelTable entity, long rowId) {
        // Stores the rowid from the insert so later updates and deletes target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookChannelTable entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookChannelTable entity) {
        // Expects a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Entities are mutable: updateKeyAfterInsert and the three-argument readEntity change
        // existing objects through setters.
        return true;
    }
    
}
