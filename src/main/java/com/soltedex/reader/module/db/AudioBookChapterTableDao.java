/*
 * greenDAO mapping between AudioBookChapterTable entities and an SQLite table with an
 * auto-increment key and seven data columns. createTable builds the table plus a unique index on
 * book and chapter ids, so the database allows only one row per pair. On write, the pair of
 * bindValues methods fills a prepared statement in column order. On read, readKey and the two
 * readEntity methods pull the same columns back from a cursor, starting at a given offset. After
 * an insert, the new row id is written into the entity, and getKey and hasKey then report it.
 */
package com.soltedex.reader.module.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltedex.reader.module.db.table.AudioBookChapterTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AUDIO_BOOK_CHAPTER_TABLE".
 * One row per book and chapter id.
 */
public class AudioBookChapterTableDao extends AbstractDao<AudioBookChapterTable, Long> {

    /**
     * The same name appears, quoted, in every SQL string below.
     */
    public static final String TABLENAME = "AUDIO_BOOK_CHAPTER_TABLE";

    /**
     * Properties of entity AudioBookChapterTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column's position. It matches the column order in createTable
         * and the cursor offset in readEntity, and plus one it gives the bind index in bindValues.
         * Reordering one of these without the others mixes up fields.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChapterId = new Property(1, String.class, "ChapterId", false, "CHAPTER_ID");
        public final static Property ChapterNo = new Property(2, Integer.class, "ChapterNo", false, "CHAPTER_NO");
        public final static Property Title = new Property(3, String.class, "Title", false, "TITLE");
        public final static Property IsVip = new Property(4, String.class, "IsVip", false, "IS_VIP");
        public final static Property BookId = new Property(5, String.class, "BookId", false, "BOOK_ID");
        public final static Property FileUrl = new Property(6, String.class, "FileUrl", false, "FILE_URL");
        public final static Property Price = new Property(7, String.class, "Price", false, "PRICE");
    }


    public AudioBookChapterTableDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor used when the DAO belongs to a DaoSession.
     */
    public AudioBookChapterTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index. With false, a second call fails
        // because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CHAPTER_ID and BOOK_ID are NOT NULL. The unique index that follows rejects a second row
        // with the same pair: a second insert for book 7, chapter 3 fails instead of adding a
        // duplicate.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_BOOK_CHAPTER_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAPTER_ID\" TEXT NOT NULL ," + // 1: ChapterId
                "\"CHAPTER_NO\" INTEGER," + // 2: ChapterNo
                "\"TITLE\" TEXT," + // 3: Title
                "\"IS_VIP\" TEXT," + // 4: IsVip
                "\"BOOK_ID\" TEXT NOT NULL ," + // 5: BookId
                "\"FILE_URL\" TEXT," + // 6: FileUrl
                "\"PRICE\" TEXT);"); // 7: Price
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_AUDIO_BOOK_CHAPTER_TABLE_BOOK_ID_CHAPTER_ID ON \"AUDIO_BOOK_CHAPTER_TABLE\"" +
                " (\"BOOK_ID\" ASC,\"CHAPTER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's indexes along with it, so the index needs no separate drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_BOOK_CHAPTER_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioBookChapterTable entity) {
        // Clearing first matters because statements can be reused. Without it, a null field
        // skipped below would keep the previous entity's bound value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id stays unbound, that is NULL, so SQLite assigns the next AUTOINCREMENT key on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // ChapterId is bound without a null check, and the column is NOT NULL, so the entity must
        // carry a value.
        stmt.bindString(2, entity.getChapterId());
 
        // The Integer is widened to a long bind; SQLite stores it as INTEGER either way.
        Integer ChapterNo = entity.getChapterNo();
        if (ChapterNo != null) {
            stmt.bindLong(3, ChapterNo);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(4, Title);
        }
 
        String IsVip = entity.getIsVip();
        if (IsVip != null) {
            stmt.bindString(5, IsVip);
        }
        // Like ChapterId, BookId is bound unconditionally and must not be null.
        stmt.bindString(6, entity.getBookId());
 
        String FileUrl = entity.getFileUrl();
        if (FileUrl != null) {
            stmt.bindString(7, FileUrl);
        }
 
        String Price = entity.getPrice();
        if (Price != null) {
            stmt.bindString(8, Price);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, for the plain Android statement type. A
     * change to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioBookChapterTable entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getChapterId());
 
        Integer ChapterNo = entity.getChapterNo();
        if (ChapterNo != null) {
            stmt.bindLong(3, ChapterNo);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(4, Title);
        }
 
        String IsVip = entity.getIsVip();
        if (IsVip != null) {
            stmt.bindString(5, IsVip);
        }
        stmt.bindString(6, entity.getBookId());
 
        String FileUrl = entity.getFileUrl();
        if (FileUrl != null) {
            stmt.bindString(7, FileUrl);
        }
 
        String Price = entity.getPrice();
        if (Price != null) {
            stmt.bindString(8, Price);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column 0 relative to offset. offset is nonzero when this entity's
        // columns follow other columns in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AudioBookChapterTable readEntity(Cursor cursor, int offset) {
        // Columns 1 and 5 are read without isNull checks because the schema forbids NULL there.
        // The other columns map NULL to a null field.
        AudioBookChapterTable entity = new AudioBookChapterTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // ChapterId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // ChapterNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // IsVip
            cursor.getString(offset + 5), // BookId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // FileUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // Price
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AudioBookChapterTable entity, int offset) {
        // Refills an existing instance in place, using the same column order and null handling as
        // the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapterId(cursor.getString(offset + 1));
        entity.setChapterNo(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsVip(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBookId(cursor.getString(offset + 5));
        entity.setFileUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPrice(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AudioBookChapterTable entity, long rowId) {
        // Copies SQLite's new rowid into the entity so that later updates and deletes can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AudioBookChapterTable entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AudioBookChapterTable entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets AbstractDao write into entities, which the key write-back after insert relies
        // on.
        return true;
    }
    
}
