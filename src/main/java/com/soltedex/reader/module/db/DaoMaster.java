/*
 * Ties the schema version to every entity table: the static methods create or drop each table by
 * calling its DAO's static method in a fixed order. The constructor registers each DAO class so
 * that newSession can hand their configs, through daoConfigMap, to a DaoSession on the same
 * database. OpenHelper creates all tables when the file is new. DevOpenHelper handles a version
 * change by dropping every table and creating it again, so all stored rows are lost.
 */
package com.soltedex.reader.module.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs of the thirteen entity tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value goes to both the base class and the open helpers; a database file stored at a
     * lower version goes through onUpgrade of the helper that opens it.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // When ifNotExists is false, a table that already exists makes execSQL fail, so false is
        // only suitable for a database with no tables yet.
        BookReadTableDao.createTable(db, ifNotExists);
        CaricatureReadTableDao.createTable(db, ifNotExists);
        BookUpdateTableDao.createTable(db, ifNotExists);
        BookShelfTableDao.createTable(db, ifNotExists);
        BookChapterReadStateTableDao.createTable(db, ifNotExists);
        AudioBookChapterTableDao.createTable(db, ifNotExists);
        ChapterContentV2TableDao.createTable(db, ifNotExists);
        ChapterListTableDao.createTable(db, ifNotExists);
        LocalBookTableDao.createTable(db, ifNotExists);
        ComicChapterListTableDao.createTable(db, ifNotExists);
        BookChannelTableDao.createTable(db, ifNotExists);
        BookTableDao.createTable(db, ifNotExists);
        AudioBookPlayTimeTableDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a schema in which some tables are missing can still be dropped
        // without an error.
        BookReadTableDao.dropTable(db, ifExists);
        CaricatureReadTableDao.dropTable(db, ifExists);
        BookUpdateTableDao.dropTable(db, ifExists);
        BookShelfTableDao.dropTable(db, ifExists);
        BookChapterReadStateTableDao.dropTable(db, ifExists);
        AudioBookChapterTableDao.dropTable(db, ifExists);
        ChapterContentV2TableDao.dropTable(db, ifExists);
        ChapterListTableDao.dropTable(db, ifExists);
        LocalBookTableDao.dropTable(db, ifExists);
        ComicChapterListTableDao.dropTable(db, ifExists);
        BookChannelTableDao.dropTable(db, ifExists);
        BookTableDao.dropTable(db, ifExists);
        AudioBookPlayTimeTableDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the plain Android database in greenDAO's StandardDatabase so the Database
        // constructor does the rest.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up the config of every one of these classes.
        registerDaoClass(BookReadTableDao.class);
        registerDaoClass(CaricatureReadTableDao.class);
        registerDaoClass(BookUpdateTableDao.class);
        registerDaoClass(BookShelfTableDao.class);
        registerDaoClass(BookChapterReadStateTableDao.class);
        registerDaoClass(AudioBookChapterTableDao.class);
        registerDaoClass(ChapterContentV2TableDao.class);
        registerDaoClass(ChapterListTableDao.class);
        registerDaoClass(LocalBookTableDao.class);
        registerDaoClass(ComicChapterListTableDao.class);
        registerDaoClass(BookChannelTableDao.class);
        registerDaoClass(BookTableDao.class);
        registerDaoClass(AudioBookPlayTimeTableDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so loading the same row twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope, for example IdentityScopeType.None to turn the
        // per-session cache off.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables when the database file is new; subclasses decide how to upgrade.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a new database file, so the tables are created without IF NOT EXISTS.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing true keeps the drop from failing when the old version lacked a table;
            // onCreate then rebuilds every table at the new version, empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
