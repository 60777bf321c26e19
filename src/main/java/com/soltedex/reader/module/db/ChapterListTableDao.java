/*
 * Stores a book's chapter catalog in an eleven-column table for greenDAO, one row per chapter with
 * volume data, number, title, flags and an optional update time. createTable also builds a unique
 * index on book and chapter id. Each method walks the same column order: Properties ordinals 0 to
 * 10, bind indexes 1 to 11 in bindValues, and cursor offsets plus 0 to 10 in readEntity, so a
 * change to one column must be made in all of them.
 */
package com.soltedex.reader.module.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltedex.reader.module.db.table.ChapterListTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CHAPTER_LIST_TABLE".
 * One row per book and chapter id, so an incremental insertOrReplace of a chapter already in
 * the catalog replaces it.
 */
public class ChapterListTableDao extends AbstractDao<ChapterListTable, Long> {

    public static final String TABLENAME = "CHAPTER_LIST_TABLE";

    /**
     * Properties of entity ChapterListTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's place in the schema; for example IsEditPass is ordinal 10,
         * bound at index 11 and read at offset + 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VolumeId = new Property(1, String.class, "VolumeId", false, "VOLUME_ID");
        public final static Property VolumeTitle = new Property(2, String.class, "VolumeTitle", false, "VOLUME_TITLE");
        public final static Property ChapterId = new Property(3, String.class, "ChapterId", false, "CHAPTER_ID");
        public final static Property ChapterNo = new Property(4, Integer.class, "ChapterNo", false, "CHAPTER_NO");
        public final static Property ChapterTitle = new Property(5, String.class, "ChapterTitle", false, "CHAPTER_TITLE");
        /**
         * IsVip is a String stored as TEXT, while IsBuy and IsEditPass are Integers stored as
         * INTEGER.
         */
        public final static Property IsVip = new Property(6, String.class, "IsVip", false, "IS_VIP");
        public final static Property BookId = new Property(7, String.class, "BookId", false, "BOOK_ID");
        public final static Property UpdateTime = new Property(8, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property IsBuy = new Property(9, Integer.class, "IsBuy", false, "IS_BUY");
        public final static Property IsEditPass = new Property(10, Integer.class, "IsEditPass", false, "IS_EDIT_PASS");
    }


    public ChapterListTableDao(DaoConfig config) {
        super(config);
    }
    
    public ChapterListTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CHAPTER_ID and BOOK_ID are TEXT NOT NULL, and every other data column accepts NULL,
        // matching the boxed or String fields. The unique index created next shares the constraint
        // prefix, so createTable(db, true) leaves an existing index alone, and it keeps one row
        // per book and chapter id: inserting book "3", chapter "40" a second time fails, while
        // insertOrReplace removes the earlier row and adds the new one under a new _id when no id
        // is set. AUTOINCREMENT stops reuse of deleted ids.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_LIST_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VOLUME_ID\" TEXT," + // 1: VolumeId
                "\"VOLUME_TITLE\" TEXT," + // 2: VolumeTitle
                "\"CHAPTER_ID\" TEXT NOT NULL ," + // 3: ChapterId
                "\"CHAPTER_NO\" INTEGER," + // 4: ChapterNo
                "\"CHAPTER_TITLE\" TEXT," + // 5: ChapterTitle
                "\"IS_VIP\" TEXT," + // 6: IsVip
                "\"BOOK_ID\" TEXT NOT NULL ," + // 7: BookId
                "\"UPDATE_TIME\" INTEGER," + // 8: updateTime
                "\"IS_BUY\" INTEGER," + // 9: IsBuy
                "\"IS_EDIT_PASS\" INTEGER);"); // 10: IsEditPass
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CHAPTER_LIST_TABLE_BOOK_ID_CHAPTER_ID ON \"CHAPTER_LIST_TABLE\"" +
                " (\"BOOK_ID\" ASC,\"CHAPTER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_LIST_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterListTable entity) {
        // Clears earlier parameters so any nullable field skipped below is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String VolumeId = entity.getVolumeId();
        if (VolumeId != null) {
            stmt.bindString(2, VolumeId);
        }
 
        String VolumeTitle = entity.getVolumeTitle();
        if (VolumeTitle != null) {
            stmt.bindString(3, VolumeTitle);
        }
        // ChapterId is bound without a null check; Android's bindString throws
        // IllegalArgumentException for null, so it must be set before saving.
        stmt.bindString(4, entity.getChapterId());
 
        // Integer fields are widened to long for bindLong, and null leaves the column NULL.
        Integer ChapterNo = entity.getChapterNo();
        if (ChapterNo != null) {
            stmt.bindLong(5, ChapterNo);
        }
 
        String ChapterTitle = entity.getChapterTitle();
        if (ChapterTitle != null) {
            stmt.bindString(6, ChapterTitle);
        }
 
        String IsVip = entity.getIsVip();
        if (IsVip != null) {
            stmt.bindString(7, IsVip);
        }
        // BookId is also required, for the same reason as ChapterId.
        stmt.bindString(8, entity.getBookId());
 
        // updateTime stays NULL when unset instead of becoming 0.
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(9, updateTime);
        }
 
        Integer IsBuy = entity.getIsBuy();
        if (IsBuy != null) {
            stmt.bindLong(10, IsBuy);
        }
 
        Integer IsEditPass = entity.getIsEditPass();
        if (IsEditPass != null) {
            stmt.bindLong(11, IsEditPass);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterListTable entity) {
        // Same eleven bindings for Android's SQLiteStatement; keep both overloads identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String VolumeId = entity.getVolumeId();
        if (VolumeId != null) {
            stmt.bindString(2, VolumeId);
        }
 
        String VolumeTitle = entity.getVolumeTitle();
        if (VolumeTitle != null) {
            stmt.bindString(3, VolumeTitle);
        }
        stmt.bindString(4, entity.getChapterId());
 
        Integer ChapterNo = entity.getChapterNo();
        if (ChapterNo != null) {
            stmt.bindLong(5, ChapterNo);
        }
 
        String ChapterTitle = entity.getChapterTitle();
        if (ChapterTitle != null) {
            stmt.bindString(6, ChapterTitle);
        }
 
        String IsVip = entity.getIsVip();
        if (IsVip != null) {
            stmt.bindString(7, IsVip);
        }
        stmt.bindString(8, entity.getBookId());
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(9, updateTime);
        }
 
        Integer IsBuy = entity.getIsBuy();
        if (IsBuy != null) {
            stmt.bindLong(10, IsBuy);
        }
 
        Integer IsEditPass = entity.getIsEditPass();
        if (IsEditPass != null) {
            stmt.bindLong(11, IsEditPass);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChapterListTable readEntity(Cursor cursor, int offset) {
        // Builds the entity from eleven columns starting at offset; only ChapterId at offset + 3
        // and BookId at offset + 7 are read without isNull, because the schema forbids NULL there,
        // while every other column turns NULL into null rather than 0 or an empty string.
        ChapterListTable entity = new ChapterListTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // VolumeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // VolumeTitle
            cursor.getString(offset + 3), // ChapterId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ChapterNo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ChapterTitle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // IsVip
            cursor.getString(offset + 7), // BookId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // updateTime
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // IsBuy
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // IsEditPass
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChapterListTable entity, int offset) {
        // Same decoding, written into an existing entity through its setters.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVolumeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVolumeTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterId(cursor.getString(offset + 3));
        entity.setChapterNo(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setChapterTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsVip(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBookId(cursor.getString(offset + 7));
        entity.setUpdateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setIsBuy(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIsEditPass(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChapterListTable entity, long rowId) {
        // Copies the rowid from the insert into the entity so later updates and deletes find this
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChapterListTable entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ChapterListTable entity) {
        // Expects a non-null entity; returns true once an id is set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Entities are mutable here: updateKeyAfterInsert and the three-argument readEntity change
        // them through setters.
        return true;
    }
    
}
