package com.pritanor.android.smartechappinbox.network.model;

/** A category of the inbox's messages: its name, whether the user selected it, and its place in the list. */
public final class SMTInboxCategory {

    private String name;
    private boolean state;
    private int position;

    public SMTInboxCategory(String name, boolean state, int position) {
        this.name = name;
        this.state = state;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
