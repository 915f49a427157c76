/*
 * Holds sender ids as strings and receivers as untyped objects. Getters return the stored lists
 * themselves, so changes made through them affect this object, and both lists stay null until set.
 */
package com.obdato.musik.model;

import java.util.ArrayList;

public class SocketIds {

    private ArrayList<String> sender;
    private ArrayList<Object> receiver;

    public ArrayList<Object> getReceiver() {
        return receiver;
    }

    public ArrayList<String> getSender() {
        return sender;
    }

    public void setReceiver(ArrayList<Object> receiver) {
        this.receiver = receiver;
    }

    public void setSender(ArrayList<String> sender) {
        this.sender = sender;
    }
}
