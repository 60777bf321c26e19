/*
 * Maps ComicChapterListTable entities to rows of a nine-column SQLite table and back, for
 * greenDAO's AbstractDao to use in its insert, update, load and query calls. createTable and
 * dropTable are static so DaoMaster can build or drop the table before any DAO exists. The
 * Properties ordinals, the column order in createTable, the bind parameter numbers (ordinal plus
 * one) and the cursor offsets must all stay in step, because each method addresses columns by
 * position rather than by name.
 */
package com.soltedex.reader.module.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltedex.reader.module.db.table.ComicChapterListTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COMIC_CHAPTER_LIST_TABLE".
 * One row per book and chapter id.
 */
public class ComicChapterListTableDao extends AbstractDao<ComicChapterListTable, Long> {

    /**
     * DaoConfig uses this name, but createTable and dropTable spell it out again, so renaming the
     * table means changing all three.
     */
    public static final String TABLENAME = "COMIC_CHAPTER_LIST_TABLE";

    /**
     * Properties of entity ComicChapterListTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position: the cursor reads column offset plus ordinal and
         * bindValues binds parameter ordinal plus one, so Id is parameter 1 and BgUrl parameter 9.
         * Only Id is flagged as primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChapterId = new Property(1, String.class, "ChapterId", false, "CHAPTER_ID");
        public final static Property ChapterNo = new Property(2, Integer.class, "ChapterNo", false, "CHAPTER_NO");
        public final static Property Title = new Property(3, String.class, "Title", false, "TITLE");
        public final static Property IsVip = new Property(4, String.class, "IsVip", false, "IS_VIP");
        public final static Property BookId = new Property(5, String.class, "BookId", false, "BOOK_ID");
        public final static Property PublishTime = new Property(6, Long.class, "PublishTime", false, "PUBLISH_TIME");
        public final static Property IsBuy = new Property(7, Integer.class, "IsBuy", false, "IS_BUY");
        public final static Property BgUrl = new Property(8, String.class, "BgUrl", false, "BG_URL");
    }


    public ComicChapterListTableDao(DaoConfig config) {
        super(config);
    }
    
    public ComicChapterListTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the same prefix goes into both the table statement and the index
        // statement, so running this against an existing schema changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index on BOOK_ID plus CHAPTER_ID makes a second insert of the same pair fail,
        // while the same chapter id under two different books is allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"COMIC_CHAPTER_LIST_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAPTER_ID\" TEXT NOT NULL ," + // 1: ChapterId
                "\"CHAPTER_NO\" INTEGER," + // 2: ChapterNo
                "\"TITLE\" TEXT," + // 3: Title
                "\"IS_VIP\" TEXT," + // 4: IsVip
                "\"BOOK_ID\" TEXT NOT NULL ," + // 5: BookId
                "\"PUBLISH_TIME\" INTEGER," + // 6: PublishTime
                "\"IS_BUY\" INTEGER," + // 7: IsBuy
                "\"BG_URL\" TEXT);"); // 8: BgUrl
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_COMIC_CHAPTER_LIST_TABLE_BOOK_ID_CHAPTER_ID ON \"COMIC_CHAPTER_LIST_TABLE\"" +
                " (\"BOOK_ID\" ASC,\"CHAPTER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMIC_CHAPTER_LIST_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ComicChapterListTable entity) {
        // Statements are reused between entities, so earlier values are cleared first; any field
        // left unbound below is then written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id binds NULL to the AUTOINCREMENT key, which lets SQLite pick the row id that
        // updateKeyAfterInsert copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // ChapterId and BookId are bound without a null check, matching their NOT NULL columns, so
        // the entity must carry both.
        stmt.bindString(2, entity.getChapterId());
 
        Integer ChapterNo = entity.getChapterNo();
        if (ChapterNo != null) {
            // Integer fields go through bindLong, so a ChapterNo of 12 is stored as the integer 12
            // in parameter 3.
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
 
        Long PublishTime = entity.getPublishTime();
        if (PublishTime != null) {
            stmt.bindLong(7, PublishTime);
        }
 
        Integer IsBuy = entity.getIsBuy();
        if (IsBuy != null) {
            stmt.bindLong(8, IsBuy);
        }
 
        String BgUrl = entity.getBgUrl();
        if (BgUrl != null) {
            stmt.bindString(9, BgUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ComicChapterListTable entity) {
        // Makes the same bindings as the DatabaseStatement overload, but for a raw Android
        // SQLiteStatement; the two overloads must change together.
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
 
        Long PublishTime = entity.getPublishTime();
        if (PublishTime != null) {
            stmt.bindLong(7, PublishTime);
        }
 
        Integer IsBuy = entity.getIsBuy();
        if (IsBuy != null) {
            stmt.bindLong(8, IsBuy);
        }
 
        String BgUrl = entity.getBgUrl();
        if (BgUrl != null) {
            stmt.bindString(9, BgUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor, so it is read at
        // offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ComicChapterListTable readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which is the column order; with offset 3, for
        // example, Title is read from cursor column 6.
        ComicChapterListTable entity = new ComicChapterListTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // ChapterId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // ChapterNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // IsVip
            cursor.getString(offset + 5), // BookId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // PublishTime
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // IsBuy
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // BgUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ComicChapterListTable entity, int offset) {
        // Refills an existing entity in place, using the same reads as the constructor form, so
        // both readEntity methods must list the columns alike.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // ChapterId and BookId skip the isNull check because their columns are NOT NULL.
        entity.setChapterId(cursor.getString(offset + 1));
        entity.setChapterNo(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsVip(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBookId(cursor.getString(offset + 5));
        entity.setPublishTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setIsBuy(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setBgUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ComicChapterListTable entity, long rowId) {
        // Copies the row id that SQLite assigned on insert onto the entity, so an insert that gets
        // row 42 leaves getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ComicChapterListTable entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ComicChapterListTable entity) {
        // An entity that has an id counts as stored; a new one gets its id only through insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update statements on entities of this table.
        return true;
    }
    
}
