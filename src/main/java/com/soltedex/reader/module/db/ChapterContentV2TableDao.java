/*
 * Stores chapter text per book in an eight-column table for greenDAO: the content, two string ids,
 * paragraph ids, images, an isUploaded value kept as text and an optional update time. createTable
 * adds a unique index on book id and chapter id. bindValues writes an entity's fields into a
 * statement by column position and readEntity rebuilds one from a cursor row in the same order,
 * while updateKeyAfterInsert and getKey keep the Long id in step with SQLite's rowid.
 */
package com.soltedex.reader.module.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltedex.reader.module.db.table.ChapterContentV2Table;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CHAPTER_CONTENT_V2_TABLE".
 * One cached chapter per book and chapter id. The paragraphs, imageList and ParagraphIdsList
 * fields of the entity are not stored.
 */
public class ChapterContentV2TableDao extends AbstractDao<ChapterContentV2Table, Long> {

    public static final String TABLENAME = "CHAPTER_CONTENT_V2_TABLE";

    /**
     * Properties of entity ChapterContentV2Table.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 are column positions in createTable and cursor rows; bind indexes are
         * one higher, e.g. UpdateTime is ordinal 7 and binds at 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "Content", false, "CONTENT");
        public final static Property ChapterId = new Property(2, String.class, "ChapterId", false, "CHAPTER_ID");
        public final static Property BookId = new Property(3, String.class, "BookId", false, "BOOK_ID");
        public final static Property ParagraphIds = new Property(4, String.class, "ParagraphIds", false, "PARAGRAPH_IDS");
        public final static Property Images = new Property(5, String.class, "Images", false, "IMAGES");
        /**
         * IsUploaded is a String, not a Boolean, so it is stored as TEXT.
         */
        public final static Property IsUploaded = new Property(6, String.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property UpdateTime = new Property(7, Long.class, "updateTime", false, "UPDATE_TIME");
    }


    public ChapterContentV2TableDao(DaoConfig config) {
        super(config);
    }
    
    public ChapterContentV2TableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both CHAPTER_ID and BOOK_ID are TEXT NOT NULL, and all other data columns accept NULL.
        // The unique index that follows uses the same constraint prefix and allows one row per
        // book and chapter pair: a second insert of book "5", chapter "9" fails, while
        // insertOrReplace deletes the old row and inserts the new one. AUTOINCREMENT stops ids of
        // deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_CONTENT_V2_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: Content
                "\"CHAPTER_ID\" TEXT NOT NULL ," + // 2: ChapterId
                "\"BOOK_ID\" TEXT NOT NULL ," + // 3: BookId
                "\"PARAGRAPH_IDS\" TEXT," + // 4: ParagraphIds
                "\"IMAGES\" TEXT," + // 5: Images
                "\"IS_UPLOADED\" TEXT," + // 6: isUploaded
                "\"UPDATE_TIME\" INTEGER);"); // 7: updateTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CHAPTER_CONTENT_V2_TABLE_BOOK_ID_CHAPTER_ID ON \"CHAPTER_CONTENT_V2_TABLE\"" +
                " (\"BOOK_ID\" ASC,\"CHAPTER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_CONTENT_V2_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterContentV2Table entity) {
        // Resets parameters so each optional field left unbound below is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null Content leaves the column NULL rather than an empty string.
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(2, Content);
        }
        // The two ids are bound unconditionally; Android's bindString throws
        // IllegalArgumentException for null, so both must be set before insert or update.
        stmt.bindString(3, entity.getChapterId());
        stmt.bindString(4, entity.getBookId());
 
        String ParagraphIds = entity.getParagraphIds();
        if (ParagraphIds != null) {
            stmt.bindString(5, ParagraphIds);
        }
 
        String Images = entity.getImages();
        if (Images != null) {
            stmt.bindString(6, Images);
        }
 
        String isUploaded = entity.getIsUploaded();
        if (isUploaded != null) {
            stmt.bindString(7, isUploaded);
        }
 
        // A null updateTime leaves the column NULL; otherwise the long is bound at index 8.
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(8, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterContentV2Table entity) {
        // Same bindings for Android's SQLiteStatement; both overloads must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(2, Content);
        }
        stmt.bindString(3, entity.getChapterId());
        stmt.bindString(4, entity.getBookId());
 
        String ParagraphIds = entity.getParagraphIds();
        if (ParagraphIds != null) {
            stmt.bindString(5, ParagraphIds);
        }
 
        String Images = entity.getImages();
        if (Images != null) {
            stmt.bindString(6, Images);
        }
 
        String isUploaded = entity.getIsUploaded();
        if (isUploaded != null) {
            stmt.bindString(7, isUploaded);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(8, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChapterContentV2Table readEntity(Cursor cursor, int offset) {
        // Reads the eight columns in order starting at offset; ChapterId and BookId skip isNull
        // because the schema forbids NULL there, and every other column maps NULL to null,
        // including updateTime, which stays a boxed Long.
        ChapterContentV2Table entity = new ChapterContentV2Table( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Content
            cursor.getString(offset + 2), // ChapterId
            cursor.getString(offset + 3), // BookId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ParagraphIds
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Images
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // isUploaded
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChapterContentV2Table entity, int offset) {
        // Same decoding, applied to an existing entity through its setters.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapterId(cursor.getString(offset + 2));
        entity.setBookId(cursor.getString(offset + 3));
        entity.setParagraphIds(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImages(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsUploaded(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdateTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChapterContentV2Table entity, long rowId) {
        // Writes back the rowid SQLite assigned so later updates target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChapterContentV2Table entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ChapterContentV2Table entity) {
        // Expects a non-null entity; returns true once it has an id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Entities are changed in place here, by updateKeyAfterInsert and the three-argument
        // readEntity.
        return true;
    }
    
}
