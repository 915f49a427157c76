// Stands in for ActiveAndroid's From (com.michaelpardo:activeandroid, not served by any registry
// here): the body of a Select or Delete. where/and clauses are joined with AND and take their
// arguments as bound parameters; SQL is written in the order WHERE, ORDER BY, LIMIT, OFFSET
// whatever the order of the calls.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class From {
    private final TableInfo table;
    private final boolean delete;
    private final List<TableInfo> joined = new ArrayList<>();
    private final StringBuilder joins = new StringBuilder();
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    private String orderBy;
    private Integer limit;
    private Integer offset;

    From(Class<?> type, boolean delete) {
        this.table = TableInfo.of(type);
        this.delete = delete;
    }

    public Join join(Class<?> type) {
        return new Join(this, type);
    }

    From addJoin(TableInfo other, String on) {
        joined.add(other);
        joins.append(" JOIN ").append(other.getName()).append(" ON ").append(on);
        return this;
    }

    public From where(String clause, Object... args) {
        return and(clause, args);
    }

    public From and(String clause, Object... args) {
        where.append(where.length() == 0 ? " WHERE (" : " AND (").append(clause).append(')');
        Collections.addAll(this.args, args);
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = limit;
        return this;
    }

    public From offset(int offset) {
        this.offset = offset;
        return this;
    }

    /** The rows of a Select; a Delete removes its rows and returns null. */
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = database();
        if (delete) {
            db.execSQL("DELETE FROM " + table.getName() + where, bindArgs(args));
            return null;
        }
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(selectSql(), bindArgs(args))) {
            while (cursor.moveToNext()) {
                rows.add(table.read(cursor));
            }
        }
        return rows;
    }

    /** The first row of a Select, or null. */
    public <T extends Model> T executeSingle() {
        limit = 1;
        List<T> rows = execute();
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    public int count() {
        return (int) longFor("SELECT COUNT(*) FROM " + table.getName() + joins + where);
    }

    public boolean exists() {
        return longFor("SELECT EXISTS(SELECT 1 FROM " + table.getName() + joins + where + ")") != 0;
    }

    private String selectSql() {
        StringBuilder sql = new StringBuilder("SELECT ").append(table.getName()).append(".* FROM ")
                .append(table.getName()).append(joins).append(where);
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null || offset != null) {
            sql.append(" LIMIT ").append(limit != null ? limit : -1);
        }
        if (offset != null) {
            sql.append(" OFFSET ").append(offset);
        }
        return sql.toString();
    }

    private long longFor(String sql) {
        try (Cursor cursor = database().rawQuery(sql, bindArgs(args))) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    private SQLiteDatabase database() {
        for (TableInfo other : joined) {
            other.database();
        }
        return table.database();
    }

    /** Arguments as SQLite compares them with the columns: booleans as 1/0, models by id. */
    static String[] bindArgs(List<Object> args) {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            Object a = args.get(i);
            if (a instanceof Boolean) {
                out[i] = (Boolean) a ? "1" : "0";
            } else if (a instanceof Model) {
                out[i] = String.valueOf(((Model) a).getId());
            } else {
                out[i] = a == null ? null : a.toString();
            }
        }
        return out;
    }
}
