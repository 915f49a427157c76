// Stands in for ActiveAndroid's Select (com.michaelpardo:activeandroid, not served by any
// registry here): starts a SELECT of a model's rows.
package com.activeandroid.query;

public final class Select {
    public From from(Class<?> type) {
        return new From(type, false);
    }
}
