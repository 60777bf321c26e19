/*
 * Keeps one process-wide handle on the app's SQLite database. The lazily created singleton opens
 * the database through an open helper whose upgrade hook passes the listed tables to
 * MigrationHelper. It then wraps the database in a DaoMaster and keeps a current DaoSession.
 * Callers go through getInstance first; getSession returns the stored session until getNewSession
 * replaces it.
 */
package com.soltedex.reader.module.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.util.L;
import com.soltedex.reader.MyApp;

import org.greenrobot.greendao.query.QueryBuilder;

public class GreenDaoManager {

    private static final String DB_NAME = "KanaDB";

    /**
     * volatile makes the fully built instance visible to threads that read the field outside the
     * lock in getInstance.
     */
    private static volatile GreenDaoManager mInstance = null;

    /**
     * This is the session returned by getSession. It is reassigned by getNewSession, so callers
     * that cached an earlier value keep the old one.
     */
    private DaoSession mDaoSession;

    private DaoMaster mDaoMaster;

    public GreenDaoManager() {
        // The setup runs only while no singleton is stored. getInstance reaches this constructor
        // from inside its lock, before it assigns mInstance.
        if (mInstance == null) {
            MyOpenHelper devOpenHelper = new MyOpenHelper(MyApp.getContext(), DB_NAME, null);
            // getWritableDatabase creates the database on first use, or calls onUpgrade below when
            // the stored schema version is lower, before any session exists.
            mDaoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
            mDaoSession = mDaoMaster.newSession();
            // These QueryBuilder flags are static, so the debug setting turns SQL and bound-value
            // logging on or off for every query in the process.
            QueryBuilder.LOG_SQL = L.mIsLogDebugMode;
            QueryBuilder.LOG_VALUES = L.mIsLogDebugMode;
        }
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static GreenDaoManager getInstance() {
        // This is double-checked locking. The outer check skips the lock once the manager is
        // built, and the inner check stops two threads that both saw null from each building a
        // manager.
        if (mInstance == null) {
            synchronized (GreenDaoManager.class) {
                if (mInstance == null) {
                    mInstance = new GreenDaoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取DaoMaster
     *
     * @return
     */
    public DaoMaster getMaster() {
        return mDaoMaster;
    }

    /**
     * 获取DaoSession
     *
     * @return
     */
    public DaoSession getSession() {
        return mDaoSession;
    }

    public DaoSession getNewSession() {
        // Replaces the stored session, so later getSession calls return this one. DAOs taken from
        // the previous session keep that session's identity scopes.
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }

    /**
     * 专用于数据库升级的openhelper 注意schema版本修改后注意生成新版本的schema,将需要升级的表注册在下面
     */
    public class MyOpenHelper extends DaoMaster.OpenHelper {

        public MyOpenHelper(Context context, String name) {
            super(context, name);
        }

        public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * 表数据库升级具体操作
         *
         * @param db
         * @param oldVersion
         * @param newVersion
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every table's DAO class is handed to MigrationHelper.migrate in one call. A table
            // left out of this list is not passed to the migration when the schema version rises.
            MigrationHelper.migrate(db,
                    BookShelfTableDao.class,
                    BookChannelTableDao.class,
                    BookTableDao.class,
                    BookReadTableDao.class,
                    ChapterContentV2TableDao.class,
                    ChapterListTableDao.class,
                    BookChapterReadStateTableDao.class,
                    LocalBookTableDao.class,
                    ComicChapterListTableDao.class,
                    CaricatureReadTableDao.class,
                    BookUpdateTableDao.class,
                    AudioBookChapterTableDao.class,
                    AudioBookPlayTimeTableDao.class);
        }
    }
}
