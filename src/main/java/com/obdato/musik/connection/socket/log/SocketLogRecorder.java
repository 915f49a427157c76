/*
 * Keeps socket log lines in memory inside a lazily created singleton and forwards each new line to
 * at most one listener. addLog timestamps and stores non-empty text, then calls onLogAdded on the
 * caller's thread. getEntries hands out a copy, and clearEntries empties the stored list.
 */
package com.obdato.musik.connection.socket.log;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogLine;
import unnamed.Logger;

public class SocketLogRecorder {
    private static SocketLogRecorder instance;
    private boolean enabled = true;

    private final List<LogLine> entries = new ArrayList<>();
    private LogListener listener;

    /// Instance
    public static synchronized SocketLogRecorder getInstance() {
        if (instance == null) {
            instance = new SocketLogRecorder();
        }

        return instance;
    }

    public static void clearEntries() {
        SocketLogRecorder.getInstance().entries.clear();
    }


    /// Logic
    public static String toPrettyJson(Object val) {
        try{
            return new GsonBuilder().setPrettyPrinting().create().toJson(val);
        }
        catch (Exception e){
            return "Exception :" + e.getLocalizedMessage();
        }
    }

    public List<LogLine> getEntries() {
        // A copy, so callers can change the returned list without changing entries.
        return new ArrayList<>(entries);
    }

    public void addLog(String log_
    ) {
        if (!enabled) {
            return;
        }

        try {
            long date = System.currentTimeMillis();

            // TextUtils.isEmpty is true for both null and "", so both are dropped without
            // notifying the listener.
            if (!TextUtils.isEmpty(log_)) {
                entries.add(new LogLine(log_, date));

                if (listener != null) {
                    listener.onLogAdded(log_);
                }
            }
        }
        catch (Exception e){
            Logger.error("LogSocket", e.getLocalizedMessage());
        }
    }

    public void removeListener() {
        this.listener = null;
    }

    public void setListener(LogListener listener) {
        this.listener = listener;
    }

    public interface LogListener {
        void onLogAdded(String log);
    }
}
