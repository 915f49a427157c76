/*
 * Holds nine text values, each stored and returned unchanged through a matching getter and setter.
 * Nothing is parsed or validated, and a value that was never set reads as null.
 */
package com.obdato.musik.model;

public class AdzanBimas {
    /**
     * Every value, tanggal included, is a String, so any parsing or formatting happens in the code
     * that reads these objects.
     */
    private String ashar;
    private String dhuha;
    private String dzuhur;
    private String imsak;
    private String isya;
    private String maghrib;
    private String subuh;
    private String tanggal;
    private String terbit;

    public String getAshar() {
        return ashar;
    }

    public String getDhuha() {
        return dhuha;
    }

    public String getDzuhur() {
        return dzuhur;
    }

    public String getImsak() {
        return imsak;
    }

    public String getIsya() {
        return isya;
    }

    public String getMaghrib() {
        return maghrib;
    }

    public String getSubuh() {
        return subuh;
    }

    public String getTanggal() {
        return tanggal;
    }

    public String getTerbit() {
        return terbit;
    }

    /**
     * Setters keep null and empty strings exactly as given.
     */
    public void setAshar(String ashar) {
        this.ashar = ashar;
    }

    public void setDhuha(String dhuha) {
        this.dhuha = dhuha;
    }

    public void setDzuhur(String dzuhur) {
        this.dzuhur = dzuhur;
    }

    public void setImsak(String imsak) {
        this.imsak = imsak;
    }

    public void setIsya(String isya) {
        this.isya = isya;
    }

    public void setMaghrib(String maghrib) {
        this.maghrib = maghrib;
    }

    public void setSubuh(String subuh) {
        this.subuh = subuh;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public void setTerbit(String terbit) {
        this.terbit = terbit;
    }
}
