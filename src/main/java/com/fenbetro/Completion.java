package com.fenbetro;

import android.content.Context;

/**
 * Told on the main thread how a Task ended, with the context it was started with (only while that
 * context is still alive).
 */
public interface Completion<T> {
    void onSuccess(Context context, T result);

    void onError(Context context, Exception e);
}
