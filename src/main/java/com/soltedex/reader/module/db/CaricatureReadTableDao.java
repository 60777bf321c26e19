/*
 * Stores comic chapter records in a six-column table for greenDAO: a required string chapter id,
 * an optional integer book id, a name and two more text fields. createTable also builds a unique
 * index on book id and chapter id, so inserts of a repeated pair conflict. bindValues and
 * readEntity follow the CREATE TABLE column order, and CHAPTER_ID is the only required field
 * besides the generated key.
 */
package com.soltedex.reader.module.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltedex.reader.module.db.table.CaricatureReadTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CARICATURE_READ_TABLE".
 * One cached comic chapter per book and chapter id, so a second insertOrReplace of the same
 * chapter replaces the row instead of adding one.
 */
public class CaricatureReadTableDao extends AbstractDao<CaricatureReadTable, Long> {

    public static final String TABLENAME = "CARICATURE_READ_TABLE";

    /**
     * Properties of entity CaricatureReadTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match column positions; BookId is an Integer here, stored in an INTEGER column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChapterId = new Property(1, String.class, "ChapterId", false, "CHAPTER_ID");
        public final static Property BookId = new Property(2, Integer.class, "BookId", false, "BOOK_ID");
        public final static Property ChapterName = new Property(3, String.class, "ChapterName", false, "CHAPTER_NAME");
        public final static Property ImgIds = new Property(4, String.class, "ImgIds", false, "IMG_IDS");
        public final static Property ChapterImgs = new Property(5, String.class, "ChapterImgs", false, "CHAPTER_IMGS");
    }


    public CaricatureReadTableDao(DaoConfig config) {
        super(config);
    }
    
    public CaricatureReadTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CHAPTER_ID is NOT NULL while BOOK_ID and the text columns may be NULL, and AUTOINCREMENT
        // keeps ids of deleted rows from being reused. The unique index that follows reuses
        // constraint, so IF NOT EXISTS covers it too. It allows one row per book and chapter:
        // inserting book 7, chapter "12" twice fails, and insertOrReplace replaces the first row.
        // SQLite treats NULLs in a unique index as distinct, so rows with a null BOOK_ID do not
        // clash.
        db.execSQL("CREATE TABLE " + constraint + "\"CARICATURE_READ_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAPTER_ID\" TEXT NOT NULL ," + // 1: ChapterId
                "\"BOOK_ID\" INTEGER," + // 2: BookId
                "\"CHAPTER_NAME\" TEXT," + // 3: ChapterName
                "\"IMG_IDS\" TEXT," + // 4: ImgIds
                "\"CHAPTER_IMGS\" TEXT);"); // 5: ChapterImgs
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CARICATURE_READ_TABLE_BOOK_ID_CHAPTER_ID ON \"CARICATURE_READ_TABLE\"" +
                " (\"BOOK_ID\" ASC,\"CHAPTER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CARICATURE_READ_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CaricatureReadTable entity) {
        // Clears old bindings so every optional field left unbound below is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // ChapterId is bound without a null check; Android's bindString throws
        // IllegalArgumentException for null, so it must be set before insert.
        stmt.bindString(2, entity.getChapterId());
 
        // The Integer book id is widened to long for bindLong, and null stays NULL.
        Integer BookId = entity.getBookId();
        if (BookId != null) {
            stmt.bindLong(3, BookId);
        }
 
        String ChapterName = entity.getChapterName();
        if (ChapterName != null) {
            stmt.bindString(4, ChapterName);
        }
 
        String ImgIds = entity.getImgIds();
        if (ImgIds != null) {
            stmt.bindString(5, ImgIds);
        }
 
        String ChapterImgs = entity.getChapterImgs();
        if (ChapterImgs != null) {
            stmt.bindString(6, ChapterImgs);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CaricatureReadTable entity) {
        // Same bindings for Android's SQLiteStatement; keep both overloads alike.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getChapterId());
 
        Integer BookId = entity.getBookId();
        if (BookId != null) {
            stmt.bindLong(3, BookId);
        }
 
        String ChapterName = entity.getChapterName();
        if (ChapterName != null) {
            stmt.bindString(4, ChapterName);
        }
 
        String ImgIds = entity.getImgIds();
        if (ImgIds != null) {
            stmt.bindString(5, ImgIds);
        }
 
        String ChapterImgs = entity.getChapterImgs();
        if (ChapterImgs != null) {
            stmt.bindString(6, ChapterImgs);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at offset, where this entity's columns begin in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CaricatureReadTable readEntity(Cursor cursor, int offset) {
        // Only CHAPTER_ID is read without isNull, since NOT NULL guarantees a value; BOOK_ID
        // becomes an Integer or null, and the text columns become null when NULL.
        CaricatureReadTable entity = new CaricatureReadTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // ChapterId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // BookId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ChapterName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ImgIds
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // ChapterImgs
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CaricatureReadTable entity, int offset) {
        // Same decoding, written into an existing entity through its setters.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapterId(cursor.getString(offset + 1));
        entity.setBookId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setChapterName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgIds(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterImgs(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CaricatureReadTable entity, long rowId) {
        // Copies the generated rowid into the entity so hasKey turns true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CaricatureReadTable entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CaricatureReadTable entity) {
        // Expects a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
