package com.obdato.musik.model;

/**
 * Request body: the radio listening session to end.
 */
public class SessionRadio extends BaseModel {
    private String sessionId;

    public SessionRadio(String sessionId) {
        this.sessionId = sessionId;
    }
}
