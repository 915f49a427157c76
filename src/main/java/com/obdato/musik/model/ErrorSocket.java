package com.obdato.musik.model;

/**
 * The JSON error that the socket server sends, e.g. {"message": "Room is full"}.
 */
public class ErrorSocket extends BaseModel {
    private String message;

    public String getMessage() {
        return message;
    }
}
