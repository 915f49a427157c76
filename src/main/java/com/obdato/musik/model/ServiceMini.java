/*
 * Extends Service with one int, miniQueue, which is 0 until set.
 */
package com.obdato.musik.model;

public class ServiceMini extends Service{

    private int miniQueue;

    public int getMiniQueue() {
        return miniQueue;
    }

    public void setMiniQueue(int miniQueue) {
        this.miniQueue = miniQueue;
    }
}
