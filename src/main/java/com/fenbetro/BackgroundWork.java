package com.fenbetro;

/** The work a Task runs off the main thread; what it throws goes to the Completion's onError. */
public interface BackgroundWork<T> {
    T doInBackground() throws Exception;
}
