package com.obdato.musik.model;

/**
 * The plain answer of calls that return no data; message carries the server's text or value.
 */
public class Success extends BaseModel {
    private String message;

    public String getMessage() {
        return message;
    }
}
