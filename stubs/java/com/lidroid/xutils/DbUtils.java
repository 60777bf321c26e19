// Stand-in for xUtils 2.x written for this project.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stores annotated entity classes in one SQLite database file. Each class's table is created from
 * its fields the first time the class is used. Every non-static field of a plain type is a column,
 * named by @Column or else by the field; @Transient fields and other types are left out. The key is
 * the @Id field, else a field named id or _id; an int or long key is numbered by SQLite when it is 0.
 */
public class DbUtils {

    private static final String DEFAULT_DB_NAME = "xUtils.db";
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase database;
    private final Set<Class<?>> createdTables = new HashSet<Class<?>>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context) {
        return create(context, DEFAULT_DB_NAME);
    }

    /** One instance per database file, opened again if the file was removed. */
    public static synchronized DbUtils create(Context context, String dbName) {
        File file = context.getDatabasePath(dbName);
        DbUtils dbUtils = INSTANCES.get(file.getAbsolutePath());
        if (dbUtils == null || !dbUtils.database.isOpen() || !file.exists()) {
            file.getParentFile().mkdirs();
            dbUtils = new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null));
            INSTANCES.put(file.getAbsolutePath(), dbUtils);
        }
        return dbUtils;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        synchronized (createdTables) {
            if (createdTables.contains(entityType)) {
                return;
            }
            TableInfo table = table(entityType);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
            for (int i = 0; i < table.fields.size(); i++) {
                Field field = table.fields.get(i);
                sql.append(i == 0 ? "" : ", ").append('"').append(table.columns.get(i)).append("\" ").append(sqlType(field.getType()));
                if (field == table.idField) {
                    sql.append(table.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
                if (field.isAnnotationPresent(NotNull.class)) {
                    sql.append(" NOT NULL");
                }
            }
            execNonQuery(sql.append(')').toString());
            createdTables.add(entityType);
        }
    }

    public void save(Object entity) throws DbException {
        TableInfo table = prepare(entity.getClass());
        try {
            // In this stub, save also writes the new row id back into a numbered key, whereas in
            // xUtils 2.x only saveBindingId does that and save leaves the entity's key as it was.
            long rowId = database.insertOrThrow(table.name, null, values(table, entity, null, !table.autoId));
            if (table.autoId) {
                setId(table, entity, rowId);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        inTransaction(entities, false);
    }

    /** Inserts an entity without a key value, else replaces the row with its key. */
    public void saveOrUpdate(Object entity) throws DbException {
        TableInfo table = prepare(entity.getClass());
        if (table.idField == null || (table.autoId && isEmptyId(getField(table.idField, entity)))) {
            save(entity);
            return;
        }
        try {
            database.replaceOrThrow(table.name, null, values(table, entity, null, true));
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        inTransaction(entities, true);
    }

    /** Writes the named columns (all but the key when none are named) to the entity's row. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        TableInfo table = prepare(entity.getClass());
        update(entity, WhereBuilder.b(idColumn(table), "=", getField(table.idField, entity)), updateColumnNames);
    }

    /** Writes the named columns (all but the key when none are named) to every row that matches. */
    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        TableInfo table = prepare(entity.getClass());
        SqlInfo where = whereBuilder == null ? null : whereBuilder.toSqlInfo();
        Set<String> only = updateColumnNames == null || updateColumnNames.length == 0 ? null
                : new HashSet<String>(Arrays.asList(updateColumnNames));
        ContentValues values = values(table, entity, only, false);
        try {
            database.update(table.name, values, where == null ? null : where.getSql(),
                    where == null ? null : where.getBindArgsAsStrings());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void delete(Object entity) throws DbException {
        TableInfo table = prepare(entity.getClass());
        delete(entity.getClass(), WhereBuilder.b(idColumn(table), "=", getField(table.idField, entity)));
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo table = prepare(entityType);
        SqlInfo where = whereBuilder == null ? null : whereBuilder.toSqlInfo();
        try {
            database.delete(table.name, where == null ? null : where.getSql(),
                    where == null ? null : where.getBindArgsAsStrings());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        delete(entityType, WhereBuilder.b(idColumn(prepare(entityType)), "=", idValue));
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    /** Deletes the rows of these entities, by key. */
    public void deleteAll(List<?> entities) throws DbException {
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                delete(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        return findFirst(Selector.from(entityType).where(idColumn(prepare(entityType)), "=", idValue));
    }

    public <T> T findFirst(Selector<T> selector) throws DbException {
        List<T> list = query(selector, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public <T> List<T> findAll(Selector<T> selector) throws DbException {
        return query(selector, 0);
    }

    public long count(Selector<?> selector) throws DbException {
        TableInfo table = prepare(selector.getEntityType());
        SqlInfo sqlInfo = selector.toSqlInfo("COUNT(*)", table.name, 0);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStrings());
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void execNonQuery(SqlInfo sqlInfo) throws DbException {
        try {
            database.execSQL(sqlInfo.getSql(), sqlInfo.getBindArgs());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private <T> List<T> query(Selector<T> selector, int limit) throws DbException {
        TableInfo table = prepare(selector.getEntityType());
        SqlInfo sqlInfo = selector.toSqlInfo("*", table.name, limit);
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStrings());
            while (cursor.moveToNext()) {
                result.add(read(table, selector.getEntityType(), cursor));
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private void inTransaction(List<?> entities, boolean replace) throws DbException {
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                if (replace) {
                    saveOrUpdate(entity);
                } else {
                    save(entity);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private TableInfo prepare(Class<?> entityType) throws DbException {
        createTableIfNotExist(entityType);
        return table(entityType);
    }

    private static String idColumn(TableInfo table) throws DbException {
        if (table.idField == null) {
            throw new DbException("no id column in " + table.name);
        }
        return table.columns.get(table.fields.indexOf(table.idField));
    }

    private static boolean isEmptyId(Object id) {
        return id == null || ((Number) id).longValue() == 0;
    }

    /** The columns of an entity as typed values; an empty numbered key is left for SQLite to fill. */
    private static ContentValues values(TableInfo table, Object entity, Set<String> only, boolean withId) throws DbException {
        ContentValues values = new ContentValues();
        for (int i = 0; i < table.fields.size(); i++) {
            Field field = table.fields.get(i);
            String column = table.columns.get(i);
            if ((field == table.idField && !withId) || (only != null && !only.contains(column))) {
                continue;
            }
            Object value = getField(field, entity);
            if (field == table.idField && table.autoId && isEmptyId(value)) {
                continue;
            }
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof String || value instanceof Character) {
                values.put(column, value.toString());
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof Date) {
                values.put(column, ((Date) value).getTime());
            } else if (value instanceof byte[]) {
                values.put(column, (byte[]) value);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(column, ((Number) value).doubleValue());
            } else {
                values.put(column, ((Number) value).longValue());
            }
        }
        return values;
    }

    private static <T> T read(TableInfo table, Class<T> entityType, Cursor cursor) throws DbException {
        try {
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                Field field = table.byColumn.get(cursor.getColumnName(i).toLowerCase(Locale.US));
                if (field == null || cursor.isNull(i)) {
                    continue;
                }
                Class<?> type = field.getType();
                Object value;
                if (type == String.class) {
                    value = cursor.getString(i);
                } else if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(i);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(i);
                } else if (type == short.class || type == Short.class) {
                    value = cursor.getShort(i);
                } else if (type == byte.class || type == Byte.class) {
                    value = (byte) cursor.getInt(i);
                } else if (type == boolean.class || type == Boolean.class) {
                    value = cursor.getInt(i) != 0;
                } else if (type == float.class || type == Float.class) {
                    value = cursor.getFloat(i);
                } else if (type == double.class || type == Double.class) {
                    value = cursor.getDouble(i);
                } else if (type == char.class || type == Character.class) {
                    String text = cursor.getString(i);
                    value = text.isEmpty() ? null : text.charAt(0);
                } else if (type == byte[].class) {
                    value = cursor.getBlob(i);
                } else if (type == java.sql.Date.class) {
                    value = new java.sql.Date(cursor.getLong(i));
                } else {
                    value = new Date(cursor.getLong(i));
                }
                if (value != null) {
                    field.set(entity, value);
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    private static Object getField(Field field, Object entity) throws DbException {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void setId(TableInfo table, Object entity, long rowId) throws DbException {
        try {
            Field field = table.idField;
            if (field.getType() == int.class || field.getType() == Integer.class) {
                field.set(entity, (int) rowId);
            } else {
                field.set(entity, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** The SQLite type of a field, or null when the field's type is not stored. */
    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        if (type.isPrimitive() || type == Integer.class || type == Long.class || type == Short.class || type == Byte.class
                || type == Boolean.class || Date.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        return null;
    }

    private static synchronized TableInfo table(Class<?> entityType) throws DbException {
        TableInfo table = TABLES.get(entityType);
        if (table == null) {
            table = new TableInfo(entityType);
            TABLES.put(entityType, table);
        }
        return table;
    }

    private static final class TableInfo {
        final String name;
        final List<Field> fields = new ArrayList<Field>();
        final List<String> columns = new ArrayList<String>();
        final Map<String, Field> byColumn = new LinkedHashMap<String, Field>();
        Field idField;
        final boolean autoId;

        TableInfo(Class<?> entityType) throws DbException {
            Table tableAnnotation = entityType.getAnnotation(Table.class);
            name = tableAnnotation != null && !tableAnnotation.name().isEmpty()
                    ? tableAnnotation.name() : entityType.getName().replace('.', '_');
            List<Class<?>> hierarchy = new ArrayList<Class<?>>();
            for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
                hierarchy.add(0, c);
            }
            Field namedId = null;
            for (Class<?> c : hierarchy) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Transient.class) || sqlType(field.getType()) == null) {
                        continue;
                    }
                    Column column = field.getAnnotation(Column.class);
                    String columnName = column != null ? column.column() : field.getName();
                    if (byColumn.containsKey(columnName.toLowerCase(Locale.US))) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    columns.add(columnName);
                    byColumn.put(columnName.toLowerCase(Locale.US), field);
                    if (field.isAnnotationPresent(Id.class)) {
                        idField = field;
                    } else if (namedId == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                        namedId = field;
                    }
                }
            }
            if (idField == null) {
                idField = namedId;
            }
            if (fields.isEmpty()) {
                throw new DbException("no columns in " + entityType.getName());
            }
            Class<?> idType = idField == null ? null : idField.getType();
            autoId = idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class;
        }
    }
}
