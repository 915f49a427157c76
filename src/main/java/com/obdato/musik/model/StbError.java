package com.obdato.musik.model;

/**
 * The error body of the STB (Indihome) payment calls. Both fields stay null in the empty
 * instance that NetworkClients.parseStbError returns when the body cannot be read.
 */
public class StbError extends BaseModel {
    private String title;
    private String errorKey;

    public String getTitle() {
        return title;
    }

    public String getErrorKey() {
        return errorKey;
    }
}
