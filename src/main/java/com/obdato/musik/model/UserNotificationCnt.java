/*
 * Pairs a notification count with the id of the last notification; both are ints and read 0 until
 * set.
 */
package com.obdato.musik.model;

public class UserNotificationCnt extends BaseModel {
    private int count;
    private int lastNotificationId;

    public int getCount() {
        return count;
    }

    public int getLastNotificationId() {
        return lastNotificationId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLastNotificationId(int lastNotificationId) {
        this.lastNotificationId = lastNotificationId;
    }
}
