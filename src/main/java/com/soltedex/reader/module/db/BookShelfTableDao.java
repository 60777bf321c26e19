/*
 * Maps BookShelfTable entities to rows of a SQLite table through greenDAO's AbstractDao, which
 * calls these hooks when it inserts, updates, loads or refreshes rows. Properties fixes each
 * field's position. That position is the cursor column that readEntity reads, and plus one it is
 * the parameter slot that bindValues fills. createTable declares the columns in the same order, so
 * all three must change together. The primary key is the nullable _id: an entity without one gets
 * a row id from SQLite on insert, and updateKeyAfterInsert writes that id back into the entity.
 */
package com.soltedex.reader.module.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltedex.reader.module.db.table.BookShelfTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 DAO for table "BOOK_SHELF_TABLE".
*/
public class BookShelfTableDao extends AbstractDao<BookShelfTable, Long> {

    /**
     * Table name the base class uses for its generated SQL; createTable and dropTable spell the
     * same name literally, so a rename must touch all three.
     */
    public static final String TABLENAME = "BOOK_SHELF_TABLE";

    /**
     * Properties of entity BookShelfTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal must equal the column's place in createTable, since readEntity reads
         * column offset plus ordinal and bindValues fills slot ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "BookId", false, "BOOK_ID");
        public final static Property BookName = new Property(2, String.class, "BookName", false, "BOOK_NAME");
        public final static Property BookCover = new Property(3, String.class, "BookCover", false, "BOOK_COVER");
        public final static Property BookClass = new Property(4, String.class, "BookClass", false, "BOOK_CLASS");
        public final static Property NewChapterName = new Property(5, String.class, "NewChapterName", false, "NEW_CHAPTER_NAME");
        public final static Property LastUpdateTime = new Property(6, Long.class, "LastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property LastReadId = new Property(7, String.class, "lastReadId", false, "LAST_READ_ID");
        public final static Property LastReadTime = new Property(8, Long.class, "lastReadTime", false, "LAST_READ_TIME");
        public final static Property LastReadChapter = new Property(9, String.class, "lastReadChapter", false, "LAST_READ_CHAPTER");
        /**
         * Declared as a primitive boolean, so it is never null; it is stored as the INTEGER 1 or
         * 0.
         */
        public final static Property IsTopKeep = new Property(10, boolean.class, "isTopKeep", false, "IS_TOP_KEEP");
        public final static Property AuthorName = new Property(11, String.class, "AuthorName", false, "AUTHOR_NAME");
        public final static Property IsVip = new Property(12, String.class, "IsVip", false, "IS_VIP");
        /**
         * An Integer here, unlike the String of the same name in BookTableDao, so it is bound and
         * read as an integer column.
         */
        public final static Property TotalChapters = new Property(13, Integer.class, "TotalChapters", false, "TOTAL_CHAPTERS");
        public final static Property BookType = new Property(14, String.class, "BookType", false, "BOOK_TYPE");
        /**
         * A primitive int, so every row carries a value, which matches the NOT NULL column.
         */
        public final static Property VipType = new Property(15, int.class, "VipType", false, "VIP_TYPE");
    }


    public BookShelfTableDao(DaoConfig config) {
        super(config);
    }
    
    public BookShelfTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals. BOOK_ID is UNIQUE, so SQLite
        // rejects a plain insert of a second row with a BookId already stored. BOOK_ID, BOOK_NAME,
        // BOOK_COVER, IS_TOP_KEEP and VIP_TYPE are NOT NULL; the other columns may hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_SHELF_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT NOT NULL UNIQUE ," + // 1: BookId
                "\"BOOK_NAME\" TEXT NOT NULL ," + // 2: BookName
                "\"BOOK_COVER\" TEXT NOT NULL ," + // 3: BookCover
                "\"BOOK_CLASS\" TEXT," + // 4: BookClass
                "\"NEW_CHAPTER_NAME\" TEXT," + // 5: NewChapterName
                "\"LAST_UPDATE_TIME\" INTEGER," + // 6: LastUpdateTime
                "\"LAST_READ_ID\" TEXT," + // 7: lastReadId
                "\"LAST_READ_TIME\" INTEGER," + // 8: lastReadTime
                "\"LAST_READ_CHAPTER\" TEXT," + // 9: lastReadChapter
                "\"IS_TOP_KEEP\" INTEGER NOT NULL ," + // 10: isTopKeep
                "\"AUTHOR_NAME\" TEXT," + // 11: AuthorName
                "\"IS_VIP\" TEXT," + // 12: IsVip
                "\"TOTAL_CHAPTERS\" INTEGER," + // 13: TotalChapters
                "\"BOOK_TYPE\" TEXT," + // 14: BookType
                "\"VIP_TYPE\" INTEGER NOT NULL );"); // 15: VipType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_SHELF_TABLE\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity, where slot n holds the property with
     * ordinal n minus one; for example BookName (ordinal 2) goes to slot 3. The SQLiteStatement
     * overload below does the same binding and must be kept identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BookShelfTable entity) {
        // A statement may be reused between calls, so old values are cleared first; any slot left
        // unbound after this goes to SQLite as NULL, which is how the null checks below store
        // nulls.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so the INTEGER PRIMARY KEY column receives a new row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check because BookId, BookName and BookCover map to NOT NULL
        // columns, so the entity must carry values for all three before it is saved.
        stmt.bindString(2, entity.getBookId());
        stmt.bindString(3, entity.getBookName());
        stmt.bindString(4, entity.getBookCover());
 
        String BookClass = entity.getBookClass();
        if (BookClass != null) {
            stmt.bindString(5, BookClass);
        }
 
        String NewChapterName = entity.getNewChapterName();
        if (NewChapterName != null) {
            stmt.bindString(6, NewChapterName);
        }
 
        Long LastUpdateTime = entity.getLastUpdateTime();
        if (LastUpdateTime != null) {
            stmt.bindLong(7, LastUpdateTime);
        }
 
        String lastReadId = entity.getLastReadId();
        if (lastReadId != null) {
            stmt.bindString(8, lastReadId);
        }
 
        Long lastReadTime = entity.getLastReadTime();
        if (lastReadTime != null) {
            stmt.bindLong(9, lastReadTime);
        }
 
        String lastReadChapter = entity.getLastReadChapter();
        if (lastReadChapter != null) {
            stmt.bindString(10, lastReadChapter);
        }
        // true is stored as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(11, entity.getIsTopKeep() ? 1L: 0L);
 
        String AuthorName = entity.getAuthorName();
        if (AuthorName != null) {
            stmt.bindString(12, AuthorName);
        }
 
        String IsVip = entity.getIsVip();
        if (IsVip != null) {
            stmt.bindString(13, IsVip);
        }
 
        Integer TotalChapters = entity.getTotalChapters();
        if (TotalChapters != null) {
            stmt.bindLong(14, TotalChapters);
        }
 
        String BookType = entity.getBookType();
        if (BookType != null) {
            stmt.bindString(15, BookType);
        }
        // Always bound, since the getter returns an int that cannot be null.
        stmt.bindLong(16, entity.getVipType());
    }

    /**
     * Same binding as the DatabaseStatement overload, for callers that pass Android's
     * SQLiteStatement; the slot numbers must stay in step with it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookShelfTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getBookId());
        stmt.bindString(3, entity.getBookName());
        stmt.bindString(4, entity.getBookCover());
 
        String BookClass = entity.getBookClass();
        if (BookClass != null) {
            stmt.bindString(5, BookClass);
        }
 
        String NewChapterName = entity.getNewChapterName();
        if (NewChapterName != null) {
            stmt.bindString(6, NewChapterName);
        }
 
        Long LastUpdateTime = entity.getLastUpdateTime();
        if (LastUpdateTime != null) {
            stmt.bindLong(7, LastUpdateTime);
        }
 
        String lastReadId = entity.getLastReadId();
        if (lastReadId != null) {
            stmt.bindString(8, lastReadId);
        }
 
        Long lastReadTime = entity.getLastReadTime();
        if (lastReadTime != null) {
            stmt.bindLong(9, lastReadTime);
        }
 
        String lastReadChapter = entity.getLastReadChapter();
        if (lastReadChapter != null) {
            stmt.bindString(10, lastReadChapter);
        }
        stmt.bindLong(11, entity.getIsTopKeep() ? 1L: 0L);
 
        String AuthorName = entity.getAuthorName();
        if (AuthorName != null) {
            stmt.bindString(12, AuthorName);
        }
 
        String IsVip = entity.getIsVip();
        if (IsVip != null) {
            stmt.bindString(13, IsVip);
        }
 
        Integer TotalChapters = entity.getTotalChapters();
        if (TotalChapters != null) {
            stmt.bindLong(14, TotalChapters);
        }
 
        String BookType = entity.getBookType();
        if (BookType != null) {
            stmt.bindString(15, BookType);
        }
        stmt.bindLong(16, entity.getVipType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, and a NULL _id comes back as null rather than going
        // through getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookShelfTable readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row by reading column offset plus ordinal for each field
        // and passing the values in ordinal order. The offset lets this entity's columns start
        // partway through a wider cursor; with offset 4, BookId is read from column 5. Nullable
        // columns are checked with isNull so they come back as null, while the NOT NULL ones are
        // read directly.
        BookShelfTable entity = new BookShelfTable(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // BookId
            cursor.getString(offset + 2), // BookName
            cursor.getString(offset + 3), // BookCover
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // BookClass
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // NewChapterName
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // LastUpdateTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastReadId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // lastReadTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lastReadChapter
            cursor.getShort(offset + 10) != 0, // isTopKeep
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // AuthorName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // IsVip
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // TotalChapters
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // BookType
            cursor.getInt(offset + 15) // VipType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookShelfTable entity, int offset) {
        // Refills an existing entity in place from the same columns as the constructing
        // readEntity, so the two methods must read the same positions with the same null rules.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.getString(offset + 1));
        entity.setBookName(cursor.getString(offset + 2));
        entity.setBookCover(cursor.getString(offset + 3));
        entity.setBookClass(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNewChapterName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastUpdateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setLastReadId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastReadTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setLastReadChapter(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // getShort(...) != 0 turns the stored 1 or 0 back into a boolean, and any non-zero value
        // reads as true.
        entity.setIsTopKeep(cursor.getShort(offset + 10) != 0);
        entity.setAuthorName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsVip(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTotalChapters(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setBookType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Read without isNull because the column is NOT NULL and the field is a primitive int.
        entity.setVipType(cursor.getInt(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookShelfTable entity, long rowId) {
        // After an insert the base class passes SQLite's new row id, for example 42, which becomes
        // the entity's id so that later updates and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookShelfTable entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookShelfTable entity) {
        // Unlike getKey, this calls getId on the entity directly, so the entity must not be null;
        // it reports false while the id is still null, as it is before the first insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks the entity as mutable, which lets the base class write keys and
        // refreshed values back into it.
        return true;
    }
    
}
