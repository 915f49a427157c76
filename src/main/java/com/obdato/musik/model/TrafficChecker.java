/*
 * Holds a traffic check result: a String-to-String data map and a flag marking maximum traffic.
 */
package com.obdato.musik.model;

import java.util.Map;

/**
 * Model untuk pengecekan trafik
 */

public class TrafficChecker {

    private Map<String,String> data;

    /**
     * Defaults to false until setMaxTraffic is called; data likewise stays null until set.
     */
    private boolean isMaxTraffic;

    public TrafficChecker(){}

    public Map<String, String> getData() {
        return data;
    }

    public boolean isMaxTraffic() {
        return isMaxTraffic;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setMaxTraffic(boolean maxTraffic) {
        isMaxTraffic = maxTraffic;
    }
}
