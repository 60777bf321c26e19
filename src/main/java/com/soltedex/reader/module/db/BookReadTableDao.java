/*
 * Maps BookReadTable entities to BOOK_READ_TABLE through greenDAO, holding one reading position
 * per book because BOOK_ID is UNIQUE. A position records the volume, chapter id and number, read
 * time, page and paragraph index. createTable and dropTable manage the schema, and the two
 * bindValues overloads write an entity into a statement in column order. readEntity and readKey
 * read the same columns back from a cursor, starting at an offset. When a column is added or
 * moved, the Properties ordinals, the column order, the bind indexes (ordinal plus one) and the
 * cursor offsets must stay aligned.
 */
package com.soltedex.reader.module.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltedex.reader.module.db.table.BookReadTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BOOK_READ_TABLE".
 */
public class BookReadTableDao extends AbstractDao<BookReadTable, Long> {

    /**
     * createTable and dropTable spell out the same name as a literal.
     */
    public static final String TABLENAME = "BOOK_READ_TABLE";

    /**
     * Properties of entity BookReadTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position, so ParagraphIndex at 7 is read at offset+7 and bound
         * at index 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "BookId", false, "BOOK_ID");
        public final static Property VolumeId = new Property(2, String.class, "VolumeId", false, "VOLUME_ID");
        public final static Property ChapterId = new Property(3, String.class, "ChapterId", false, "CHAPTER_ID");
        /**
         * ChapterNo is declared as Integer, but its column is NOT NULL, and the DAO binds it and
         * reads it as a plain int.
         */
        public final static Property ChapterNo = new Property(4, Integer.class, "ChapterNo", false, "CHAPTER_NO");
        public final static Property ReadTime = new Property(5, Long.class, "ReadTime", false, "READ_TIME");
        public final static Property PageIndex = new Property(6, int.class, "PageIndex", false, "PAGE_INDEX");
        public final static Property ParagraphIndex = new Property(7, int.class, "ParagraphIndex", false, "PARAGRAPH_INDEX");
    };


    public BookReadTableDao(DaoConfig config) {
        super(config);
    }
    
    public BookReadTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes creation a no-op when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id, VOLUME_ID and READ_TIME accept NULL. The UNIQUE constraint on BOOK_ID keeps a
        // single row per book.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_READ_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT NOT NULL UNIQUE ," + // 1: BookId
                "\"VOLUME_ID\" TEXT," + // 2: VolumeId
                "\"CHAPTER_ID\" TEXT NOT NULL ," + // 3: ChapterId
                "\"CHAPTER_NO\" INTEGER NOT NULL ," + // 4: ChapterNo
                "\"READ_TIME\" INTEGER," + // 5: ReadTime
                "\"PAGE_INDEX\" INTEGER NOT NULL ," + // 6: PageIndex
                "\"PARAGRAPH_INDEX\" INTEGER NOT NULL );"); // 7: ParagraphIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_READ_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt , BookReadTable entity) {
        // Clearing resets every slot to NULL, so a null id, VolumeId or ReadTime stays NULL
        // instead of taking the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // An unbound id lets SQLite assign the next row id on insert.
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getBookId());
 
        String VolumeId = entity.getVolumeId();
        if (VolumeId != null) {
            stmt.bindString(3, VolumeId);
        }
        stmt.bindString(4, entity.getChapterId());
        // ChapterNo, PageIndex and ParagraphIndex are bound as longs, and the int values widen
        // without loss.
        stmt.bindLong(5, entity.getChapterNo());
 
        Long ReadTime = entity.getReadTime();
        if (ReadTime != null) {
            stmt.bindLong(6, ReadTime);
        }
        stmt.bindLong(7, entity.getPageIndex());
        stmt.bindLong(8, entity.getParagraphIndex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookReadTable entity) {
        // Binds the same values as the DatabaseStatement overload, so keep both overloads in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getBookId());
 
        String VolumeId = entity.getVolumeId();
        if (VolumeId != null) {
            stmt.bindString(3, VolumeId);
        }
        stmt.bindString(4, entity.getChapterId());
        stmt.bindLong(5, entity.getChapterNo());
 
        Long ReadTime = entity.getReadTime();
        if (ReadTime != null) {
            stmt.bindLong(6, ReadTime);
        }
        stmt.bindLong(7, entity.getPageIndex());
        stmt.bindLong(8, entity.getParagraphIndex());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the start of this entity's columns, and NULL gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookReadTable readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull, so a NULL becomes null rather than 0. The int
        // columns are read directly.
        BookReadTable entity = new BookReadTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // BookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // VolumeId
            cursor.getString(offset + 3), // ChapterId
            cursor.getInt(offset + 4), // ChapterNo
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // ReadTime
            cursor.getInt(offset + 6), // PageIndex
            cursor.getInt(offset + 7) // ParagraphIndex
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookReadTable entity, int offset) {
        // Refills an existing entity, using the same mapping as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.getString(offset + 1));
        entity.setVolumeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterId(cursor.getString(offset + 3));
        entity.setChapterNo(cursor.getInt(offset + 4));
        entity.setReadTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPageIndex(cursor.getInt(offset + 6));
        entity.setParagraphIndex(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookReadTable entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the SQLite row id from the insert is the id, and
        // it is stored on the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookReadTable entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookReadTable entity) {
        // Returns true once an id is set; new entities start without one.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows these entities to be updated.
        return true;
    }
    
}
