/*
 * Holds the code string of the response, or null when it is absent.
 */
package com.obdato.musik.model;

public class GenerateQrCode extends BaseModel {
    private String code;

    public String getCode() {
        return code;
    }
}
