/*
 * Pairs provKode with provNama. Both are strings stored and returned as given, and each is null
 * until set.
 */
package com.obdato.musik.model;

public class AdzanProvinsi {
    private String provKode;
    private String  provNama;

    public String getProvKode() {
        return provKode;
    }

    public String getProvNama() {
        return provNama;
    }

    public void setProvKode(String provKode) {
        this.provKode = provKode;
    }

    public void setProvNama(String provNama) {
        this.provNama = provNama;
    }
}
