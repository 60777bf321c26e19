/*
 * greenDAO mapping between AudioBookPlayTimeTable entities and an SQLite table holding one play
 * time per book, chapter and user, keyed by an auto-increment id. createTable adds a unique index
 * over the book, chapter and user ids. bindValues writes the fields into a prepared statement in
 * column order, and readEntity reads them back from a cursor at an offset. updateKeyAfterInsert
 * stores the new row id in the entity, which getKey and hasKey then report.
 */
package com.soltedex.reader.module.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltedex.reader.module.db.table.AudioBookPlayTimeTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AUDIO_BOOK_PLAY_TIME_TABLE".
 * One play time per book, chapter and user.
 */
public class AudioBookPlayTimeTableDao extends AbstractDao<AudioBookPlayTimeTable, Long> {

    public static final String TABLENAME = "AUDIO_BOOK_PLAY_TIME_TABLE";

    /**
     * Properties of entity AudioBookPlayTimeTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal matches the column order in createTable and the cursor offset in
         * readEntity, and equals the bind index in bindValues minus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChapterId = new Property(1, String.class, "ChapterId", false, "CHAPTER_ID");
        public final static Property BookId = new Property(2, String.class, "BookId", false, "BOOK_ID");
        public final static Property UserId = new Property(3, String.class, "UserId", false, "USER_ID");
        /**
         * PlayTime is a primitive int, so it is never null and maps to a NOT NULL column.
         */
        public final static Property PlayTime = new Property(4, int.class, "PlayTime", false, "PLAY_TIME");
    }


    public AudioBookPlayTimeTableDao(DaoConfig config) {
        super(config);
    }
    
    public AudioBookPlayTimeTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, a second call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only PLAY_TIME is NOT NULL. The three id columns may be NULL, and SQLite treats NULLs as
        // distinct in a unique index, so rows with a null user id never collide: two rows for book
        // b and chapter c with no user both insert.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_BOOK_PLAY_TIME_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAPTER_ID\" TEXT," + // 1: ChapterId
                "\"BOOK_ID\" TEXT," + // 2: BookId
                "\"USER_ID\" TEXT," + // 3: UserId
                "\"PLAY_TIME\" INTEGER NOT NULL );"); // 4: PlayTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_AUDIO_BOOK_PLAY_TIME_TABLE_BOOK_ID_CHAPTER_ID_USER_ID ON \"AUDIO_BOOK_PLAY_TIME_TABLE\"" +
                " (\"BOOK_ID\" ASC,\"CHAPTER_ID\" ASC,\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its index in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_BOOK_PLAY_TIME_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioBookPlayTimeTable entity) {
        // Needed because statements can be reused. Without it, a null field below would keep the
        // previous entity's bound value.
        stmt.clearBindings();
 
        // Left unbound when null, so SQLite picks the next AUTOINCREMENT id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each nullable text field is bound only when set; otherwise it is written as NULL.
        String ChapterId = entity.getChapterId();
        if (ChapterId != null) {
            stmt.bindString(2, ChapterId);
        }
 
        String BookId = entity.getBookId();
        if (BookId != null) {
            stmt.bindString(3, BookId);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(4, UserId);
        }
        // Always bound, so a play time that was never set is stored as 0.
        stmt.bindLong(5, entity.getPlayTime());
    }

    /**
     * Mirror of the DatabaseStatement version for SQLiteStatement; the two must be kept in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioBookPlayTimeTable entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ChapterId = entity.getChapterId();
        if (ChapterId != null) {
            stmt.bindString(2, ChapterId);
        }
 
        String BookId = entity.getBookId();
        if (BookId != null) {
            stmt.bindString(3, BookId);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(4, UserId);
        }
        stmt.bindLong(5, entity.getPlayTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column 0 relative to offset, which shifts when these columns follow
        // others in a row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AudioBookPlayTimeTable readEntity(Cursor cursor, int offset) {
        // PlayTime is read with getInt directly because its column cannot be NULL. The id and text
        // columns map NULL to null.
        AudioBookPlayTimeTable entity = new AudioBookPlayTimeTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ChapterId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // BookId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // UserId
            cursor.getInt(offset + 4) // PlayTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AudioBookPlayTimeTable entity, int offset) {
        // Same mapping as the constructor form, but refills an existing entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapterId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlayTime(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AudioBookPlayTimeTable entity, long rowId) {
        // Writes SQLite's rowid back, so the entity now counts as having a key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AudioBookPlayTimeTable entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AudioBookPlayTimeTable entity) {
        // False until an id is set, either by the caller or after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets AbstractDao write into entities, which the row id write-back after insert
        // depends on.
        return true;
    }
    
}
