/*
 * success reads false and message reads null when their keys are absent.
 */
package com.obdato.musik.model;

public class SuccessResponse extends BaseModel {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
