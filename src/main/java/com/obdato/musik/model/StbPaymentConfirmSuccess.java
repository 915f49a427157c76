package com.obdato.musik.model;

/**
 * code "F" marks a refused confirmation, with title as the text to show.
 */
public class StbPaymentConfirmSuccess extends BaseModel {
    private String code;
    private String title;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
