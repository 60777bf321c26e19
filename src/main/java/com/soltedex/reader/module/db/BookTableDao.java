/*
 * Maps BookTable entities to rows of the BOOK_TABLE SQLite table for greenDAO's AbstractDao. The
 * base class calls bindValues when writing, readEntity and readKey when loading, and
 * updateKeyAfterInsert after an insert. Each property's ordinal is its cursor column relative to
 * offset, and plus one it is its bind slot; createTable lists the columns in that same order.
 * Apart from the _id key, only BOOK_ID is required and unique, so every field except BookId goes
 * through a null check in both directions.
 */
package com.soltedex.reader.module.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltedex.reader.module.db.table.BookTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 DAO for table "BOOK_TABLE".
*/
public class BookTableDao extends AbstractDao<BookTable, Long> {

    /**
     * Name the base class uses for its generated SQL; the SQL strings in createTable and dropTable
     * repeat it literally.
     */
    public static final String TABLENAME = "BOOK_TABLE";

    /**
     * Properties of entity BookTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 11 must match the column order in createTable, because readEntity reads
         * column offset plus ordinal and bindValues uses slot ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "BookId", false, "BOOK_ID");
        public final static Property BookName = new Property(2, String.class, "BookName", false, "BOOK_NAME");
        public final static Property BookClass = new Property(3, String.class, "BookClass", false, "BOOK_CLASS");
        public final static Property AuthorId = new Property(4, String.class, "AuthorId", false, "AUTHOR_ID");
        public final static Property AuthorName = new Property(5, String.class, "AuthorName", false, "AUTHOR_NAME");
        public final static Property AuthorAvatar = new Property(6, String.class, "AuthorAvatar", false, "AUTHOR_AVATAR");
        public final static Property Note = new Property(7, String.class, "Note", false, "NOTE");
        /**
         * TotalChapters is a String here and is kept in a TEXT column, so no numeric conversion
         * happens on write or read.
         */
        public final static Property TotalChapters = new Property(8, String.class, "TotalChapters", false, "TOTAL_CHAPTERS");
        public final static Property CoverUrl = new Property(9, String.class, "CoverUrl", false, "COVER_URL");
        public final static Property SeriesStatus = new Property(10, String.class, "SeriesStatus", false, "SERIES_STATUS");
        public final static Property BookType = new Property(11, String.class, "BookType", false, "BOOK_TYPE");
    }


    public BookTableDao(DaoConfig config) {
        super(config);
    }
    
    public BookTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Only with ifNotExists true does a call on an existing table succeed quietly; otherwise
        // SQLite reports that the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // BOOK_ID is the only required column besides the key, and it is UNIQUE, so a plain insert
        // that repeats a stored BookId fails. The key is AUTOINCREMENT, so SQLite picks the id
        // when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT NOT NULL UNIQUE ," + // 1: BookId
                "\"BOOK_NAME\" TEXT," + // 2: BookName
                "\"BOOK_CLASS\" TEXT," + // 3: BookClass
                "\"AUTHOR_ID\" TEXT," + // 4: AuthorId
                "\"AUTHOR_NAME\" TEXT," + // 5: AuthorName
                "\"AUTHOR_AVATAR\" TEXT," + // 6: AuthorAvatar
                "\"NOTE\" TEXT," + // 7: Note
                "\"TOTAL_CHAPTERS\" TEXT," + // 8: TotalChapters
                "\"COVER_URL\" TEXT," + // 9: CoverUrl
                "\"SERIES_STATUS\" TEXT," + // 10: SeriesStatus
                "\"BOOK_TYPE\" TEXT);"); // 11: BookType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added when ifExists is true, so a missing table is then not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_TABLE\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity into an insert or update statement at slot ordinal plus one; for example
     * CoverUrl (ordinal 9) goes into slot 10. The SQLiteStatement overload repeats this and must
     * change with it.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BookTable entity) {
        // Clears values left over from a previous use of the statement, so each field skipped
        // below stays NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // With no id, slot 1 stays NULL and SQLite assigns one on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a check because its column is NOT NULL, so BookId must be set before
        // saving.
        stmt.bindString(2, entity.getBookId());
 
        String BookName = entity.getBookName();
        if (BookName != null) {
            stmt.bindString(3, BookName);
        }
 
        String BookClass = entity.getBookClass();
        if (BookClass != null) {
            stmt.bindString(4, BookClass);
        }
 
        String AuthorId = entity.getAuthorId();
        if (AuthorId != null) {
            stmt.bindString(5, AuthorId);
        }
 
        String AuthorName = entity.getAuthorName();
        if (AuthorName != null) {
            stmt.bindString(6, AuthorName);
        }
 
        String AuthorAvatar = entity.getAuthorAvatar();
        if (AuthorAvatar != null) {
            stmt.bindString(7, AuthorAvatar);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(8, note);
        }
 
        String TotalChapters = entity.getTotalChapters();
        if (TotalChapters != null) {
            stmt.bindString(9, TotalChapters);
        }
 
        String CoverUrl = entity.getCoverUrl();
        if (CoverUrl != null) {
            stmt.bindString(10, CoverUrl);
        }
 
        String SeriesStatus = entity.getSeriesStatus();
        if (SeriesStatus != null) {
            stmt.bindString(11, SeriesStatus);
        }
 
        String BookType = entity.getBookType();
        if (BookType != null) {
            stmt.bindString(12, BookType);
        }
    }

    /**
     * Same slot layout as the DatabaseStatement overload, for Android's SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getBookId());
 
        String BookName = entity.getBookName();
        if (BookName != null) {
            stmt.bindString(3, BookName);
        }
 
        String BookClass = entity.getBookClass();
        if (BookClass != null) {
            stmt.bindString(4, BookClass);
        }
 
        String AuthorId = entity.getAuthorId();
        if (AuthorId != null) {
            stmt.bindString(5, AuthorId);
        }
 
        String AuthorName = entity.getAuthorName();
        if (AuthorName != null) {
            stmt.bindString(6, AuthorName);
        }
 
        String AuthorAvatar = entity.getAuthorAvatar();
        if (AuthorAvatar != null) {
            stmt.bindString(7, AuthorAvatar);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(8, note);
        }
 
        String TotalChapters = entity.getTotalChapters();
        if (TotalChapters != null) {
            stmt.bindString(9, TotalChapters);
        }
 
        String CoverUrl = entity.getCoverUrl();
        if (CoverUrl != null) {
            stmt.bindString(10, CoverUrl);
        }
 
        String SeriesStatus = entity.getSeriesStatus();
        if (SeriesStatus != null) {
            stmt.bindString(11, SeriesStatus);
        }
 
        String BookType = entity.getBookType();
        if (BookType != null) {
            stmt.bindString(12, BookType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the _id column at offset and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookTable readEntity(Cursor cursor, int offset) {
        // Constructs the entity from columns offset through offset + 11 in ordinal order; with
        // offset 0 the id comes from column 0 and BookType from column 11. Only BookId is read
        // without isNull, matching its NOT NULL column.
        BookTable entity = new BookTable(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // BookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // BookName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // BookClass
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // AuthorId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // AuthorName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // AuthorAvatar
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // note
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // TotalChapters
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // CoverUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // SeriesStatus
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // BookType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookTable entity, int offset) {
        // Refills an existing entity from the same columns, with the same null rules, as the
        // constructing readEntity, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.getString(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookClass(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthorId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAuthorName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuthorAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNote(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTotalChapters(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCoverUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSeriesStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBookType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookTable entity, long rowId) {
        // Copies SQLite's new row id into the entity after an insert, for example id 7, so later
        // updates and deletes target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookTable entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookTable entity) {
        // Calls getId on the entity directly, so unlike getKey it does not accept a null entity;
        // an entity whose id is still null reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True marks BookTable as mutable, so the base class may set its key and refreshed fields
        // on the object itself.
        return true;
    }
    
}
