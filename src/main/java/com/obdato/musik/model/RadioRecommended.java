/*
 * Recommendation batch with a numeric id, a type string, start and end periods and a generation
 * time, all held as strings except the id. It also carries the list of recommended RadioModel
 * entries.
 */
package com.obdato.musik.model;

import java.util.List;

public class RadioRecommended {
    /**
     * Period bounds are raw strings; nothing here parses them or checks that endPeriod comes after
     * startPeriod.
     */
    private String endPeriod;
    private String generatedTime;
    private int id;
    /**
     * The setter stores the list reference it is given, and getRadios returns that same reference,
     * so changes made through either one show up in this object.
     */
    private List<RadioModel> radios;
    private String recommendationType;
    private String startPeriod;

    public String getEndPeriod() {
        return endPeriod;
    }

    public String getGeneratedTime() {
        return generatedTime;
    }

    public int getId() {
        return id;
    }

    public List<RadioModel> getRadios() {
        return radios;
    }

    public String getRecommendationType() {
        return recommendationType;
    }

    public String getStartPeriod() {
        return startPeriod;
    }

    public void setEndPeriod(String endPeriod) {
        this.endPeriod = endPeriod;
    }

    public void setGeneratedTime(String generatedTime) {
        this.generatedTime = generatedTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRadios(List<RadioModel> radios) {
        this.radios = radios;
    }

    public void setRecommendationType(String recommendationType) {
        this.recommendationType = recommendationType;
    }

    public void setStartPeriod(String startPeriod) {
        this.startPeriod = startPeriod;
    }
}
