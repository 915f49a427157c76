// Stands in for ActiveAndroid's Update (com.michaelpardo:activeandroid, not served by any
// registry here): UPDATE of a model's rows. set and where take a clause with bound arguments;
// a bare column name with one argument stands for "column = ?" (SongOffline.renameOfflineSong
// passes column names).
package com.activeandroid.query;

import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Update {
    private final TableInfo table;
    private String set;
    private String where;
    private final List<Object> setArgs = new ArrayList<>();
    private final List<Object> whereArgs = new ArrayList<>();

    public Update(Class<?> type) {
        this.table = TableInfo.of(type);
    }

    public Update set(String clause, Object... args) {
        set = clause(clause, args);
        Collections.addAll(setArgs, args);
        return this;
    }

    public Update where(String clause, Object... args) {
        where = clause(clause, args);
        Collections.addAll(whereArgs, args);
        return this;
    }

    public void execute() {
        List<Object> args = new ArrayList<>(setArgs);
        args.addAll(whereArgs);
        table.database().execSQL("UPDATE " + table.getName() + " SET " + set
                + (where != null ? " WHERE " + where : ""), From.bindArgs(args));
    }

    private static String clause(String clause, Object[] args) {
        return args.length == 1 && clause.indexOf('?') < 0 ? clause + " = ?" : clause;
    }
}
