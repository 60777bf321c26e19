// Stand-in for xUtils 2.x written for this project.
package com.lidroid.xutils.db.sqlite;

/** A SQL statement and the values bound to its ? placeholders. */
public class SqlInfo {

    private final String sql;
    private final Object[] bindArgs;

    public SqlInfo(String sql, Object... bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs == null ? new Object[0] : bindArgs;
    }

    public String getSql() {
        return sql;
    }

    public Object[] getBindArgs() {
        return bindArgs;
    }

    /** The values as text, for the query calls that take String[]; column affinity turns "1" back into 1. */
    public String[] getBindArgsAsStrings() {
        String[] strings = new String[bindArgs.length];
        for (int i = 0; i < bindArgs.length; i++) {
            strings[i] = bindArgs[i] == null ? null : String.valueOf(bindArgs[i]);
        }
        return strings;
    }
}
