// Stand-in for xUtils 2.x written for this project.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A WHERE clause of "column op ?" terms joined by AND; the values are bound, never written into the SQL. */
public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append(columnName);
        if (value == null && "=".equals(op.trim())) {
            sql.append(" IS NULL");
        } else if (value == null && ("!=".equals(op.trim()) || "<>".equals(op.trim()))) {
            sql.append(" IS NOT NULL");
        } else {
            sql.append(' ').append(op).append(" ?");
            args.add(toSqlValue(value));
        }
        return this;
    }

    /** Booleans are stored as 1 or 0 and dates as milliseconds, so they are compared that way. */
    static Object toSqlValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value;
    }

    public SqlInfo toSqlInfo() {
        return new SqlInfo(sql.toString(), args.toArray());
    }
}
