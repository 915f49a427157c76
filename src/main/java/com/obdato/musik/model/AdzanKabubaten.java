/*
 * Pairs kabkoKode with kabkoNama. Both are strings kept as given, and each is null until set.
 */
package com.obdato.musik.model;

public class AdzanKabubaten {
    private String kabkoKode;
    private String kabkoNama;

    public String getKabkoKode() {
        return kabkoKode;
    }

    public String getKabkoNama() {
        return kabkoNama;
    }

    public void setKabkoKode(String kabkoKode) {
        this.kabkoKode = kabkoKode;
    }

    public void setKabkoNama(String kabkoNama) {
        this.kabkoNama = kabkoNama;
    }
}
