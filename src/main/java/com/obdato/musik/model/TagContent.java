package com.obdato.musik.model;

/**
 * One tag of an album as the server stores it.
 */
public class TagContent extends BaseModel {
    private int id;
    private String value;

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
