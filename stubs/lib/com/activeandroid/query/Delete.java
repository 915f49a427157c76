// Stands in for ActiveAndroid's Delete (com.michaelpardo:activeandroid, not served by any
// registry here): starts a DELETE of a model's rows.
package com.activeandroid.query;

public final class Delete {
    public From from(Class<?> type) {
        return new From(type, true);
    }
}
