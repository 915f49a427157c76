package com.obdato.musik.model;

public class InitPaymentAlacarteResponse extends BaseModel {

    /** The transaction id that the backend opened, which Play gets as the profile id and the submit as trxId. */
    private String message;

    public String getMessage() {
        return message;
    }
}
