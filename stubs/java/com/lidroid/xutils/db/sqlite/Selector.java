// Stand-in for xUtils 2.x written for this project.
package com.lidroid.xutils.db.sqlite;

/** A query on the table of one entity class: where, and, orderBy. */
public class Selector<T> {

    private final Class<T> entityType;
    private WhereBuilder where;
    private final StringBuilder orderBy = new StringBuilder();

    private Selector(Class<T> entityType) {
        this.entityType = entityType;
    }

    public static <T> Selector<T> from(Class<T> entityType) {
        return new Selector<T>(entityType);
    }

    public Selector<T> where(WhereBuilder whereBuilder) {
        where = whereBuilder;
        return this;
    }

    public Selector<T> where(String columnName, String op, Object value) {
        return where(WhereBuilder.b(columnName, op, value));
    }

    public Selector<T> and(String columnName, String op, Object value) {
        if (where == null) {
            return where(columnName, op, value);
        }
        where.and(columnName, op, value);
        return this;
    }

    public Selector<T> orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    /** Orders are applied in the order given; desc adds DESC after the text passed. */
    public Selector<T> orderBy(String columnName, boolean desc) {
        if (orderBy.length() > 0) {
            orderBy.append(", ");
        }
        orderBy.append(columnName).append(desc ? " DESC" : "");
        return this;
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    /** SELECT columns FROM table with this selector's clauses; limit 0 means no limit. */
    public SqlInfo toSqlInfo(String columns, String table, int limit) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM \"").append(table).append('"');
        Object[] args = new Object[0];
        if (where != null) {
            SqlInfo whereInfo = where.toSqlInfo();
            sql.append(" WHERE ").append(whereInfo.getSql());
            args = whereInfo.getBindArgs();
        }
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit);
        }
        return new SqlInfo(sql.toString(), args);
    }
}
