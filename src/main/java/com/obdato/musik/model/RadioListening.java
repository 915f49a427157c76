/*
 * Listening-session record for one radio. It holds a session id, a user id, start and end times as
 * strings, a numeric duration alongside a formatted copy of it, and a listener count. All of these
 * are kept in plain fields with plain accessors.
 */
package com.obdato.musik.model;

public class RadioListening {
    private String sessionId;
    private int userId;
    /**
     * Start and end are plain strings; nothing parses them or checks that the end comes after the
     * start.
     */
    private String listenStartTime;
    private String listenEndTime;
    private int radioId;
    /**
     * Set independently of formattedListenDuration and of the start and end times, because nothing
     * here computes one from another. A caller that changes one of these must update the others
     * itself.
     */
    private int listenDuration;
    private String formattedListenDuration;
    private int listenerCount;

    public String getFormattedListenDuration() {
        return formattedListenDuration;
    }

    public int getListenDuration() {
        return listenDuration;
    }

    public String getListenEndTime() {
        return listenEndTime;
    }

    public String getListenStartTime() {
        return listenStartTime;
    }

    public int getListenerCount() {
        return listenerCount;
    }

    public int getRadioId() {
        return radioId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getUserId() {
        return userId;
    }

    public void setFormattedListenDuration(String formattedListenDuration) {
        this.formattedListenDuration = formattedListenDuration;
    }

    public void setListenDuration(int listenDuration) {
        this.listenDuration = listenDuration;
    }

    public void setListenEndTime(String listenEndTime) {
        this.listenEndTime = listenEndTime;
    }

    public void setListenStartTime(String listenStartTime) {
        this.listenStartTime = listenStartTime;
    }

    public void setListenerCount(int listenerCount) {
        this.listenerCount = listenerCount;
    }

    public void setRadioId(int radioId) {
        this.radioId = radioId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
