package com.soltedex.reader.module.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Upgrades the tables of the given DAOs to their current layout and keeps their rows: each table
 * is copied aside, created again by its DAO, and refilled with the columns the old and the new
 * layout share. A NOT NULL column the old layout lacks gets 0 (or an empty text).
 */
public class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";

    @SafeVarargs
    public static void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        migrate(new StandardDatabase(db), daoClasses);
    }

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            String temp = table + TEMP_SUFFIX;
            boolean existed = tableExists(db, table);
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            if (existed) {
                // Dropping the old table also drops its indexes, so createTable can add them anew.
                db.execSQL("CREATE TEMPORARY TABLE \"" + temp + "\" AS SELECT * FROM \"" + table + "\"");
                db.execSQL("DROP TABLE \"" + table + "\"");
            }
            createTable(db, daoClass);
            if (existed) {
                restore(db, table, temp);
                db.execSQL("DROP TABLE \"" + temp + "\"");
            }
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                new String[]{"table", table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
        } catch (Exception e) {
            throw new DaoException("Could not create the table of " + daoClass.getSimpleName(), e);
        }
    }

    /**
     * Copies the rows of temp into table, column by column as named in the new layout.
     */
    private static void restore(Database db, String table, String temp) {
        List<String> oldColumns;
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + temp + "\" LIMIT 0", null);
        try {
            oldColumns = Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
        StringBuilder into = new StringBuilder();
        StringBuilder select = new StringBuilder();
        List<Object> defaults = new ArrayList<>();
        cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            int typeIndex = cursor.getColumnIndex("type");
            int notNullIndex = cursor.getColumnIndex("notnull");
            while (cursor.moveToNext()) {
                String column = cursor.getString(nameIndex);
                String value;
                if (oldColumns.contains(column)) {
                    value = "\"" + column + "\"";
                } else if (cursor.getInt(notNullIndex) != 0) {
                    value = "?";
                    defaults.add("TEXT".equalsIgnoreCase(cursor.getString(typeIndex)) ? "" : (Object) 0);
                } else {
                    continue;
                }
                if (into.length() > 0) {
                    into.append(',');
                    select.append(',');
                }
                into.append('"').append(column).append('"');
                select.append(value);
            }
        } finally {
            cursor.close();
        }
        if (into.length() > 0) {
            // Rows that now clash on a UNIQUE column keep the last one copied.
            db.execSQL("INSERT OR REPLACE INTO \"" + table + "\" (" + into + ") SELECT " + select
                    + " FROM \"" + temp + "\"", defaults.toArray());
        }
    }
}
