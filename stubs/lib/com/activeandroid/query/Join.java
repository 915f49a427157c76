// Stands in for ActiveAndroid's Join (com.michaelpardo:activeandroid, not served by any registry
// here): an inner join of another model's table, completed by its ON condition.
package com.activeandroid.query;

import com.activeandroid.TableInfo;

public final class Join {
    private final From from;
    private final TableInfo table;

    Join(From from, Class<?> type) {
        this.from = from;
        this.table = TableInfo.of(type);
    }

    public From on(String on) {
        return from.addJoin(table, on);
    }
}
