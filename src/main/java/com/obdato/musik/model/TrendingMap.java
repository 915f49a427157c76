/*
 * Holds one trending entry with its name, location, quote text, three param strings and a list of
 * TrendingProvince entries for the map. Only the list has a starting value; the other fields stay
 * null, or zero for regDate, until set.
 */
package com.obdato.musik.model;

import java.util.ArrayList;
import java.util.List;

public class TrendingMap extends BaseModel {

    private String param1;
    private String param2;
    private String param3;
    private String quoteBody;
    private String quoteHeadLine;
    /**
     * A primitive long, so an unset date reads as 0 rather than null.
     */
    private long regDate;
    private String trendingId;
    private String trendingLoc;
    private String trendingName;

    /**
     * Starts as an empty list so getMapLocList returns a list even when none was set; passing null
     * to setMapLocList undoes that.
     */
    private List<TrendingProvince> mapLocList = new ArrayList<>();

    public List<TrendingProvince> getMapLocList() {
        return mapLocList;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public String getParam3() {
        return param3;
    }

    public String getQuoteBody() {
        return quoteBody;
    }

    public String getQuoteHeadLine() {
        return quoteHeadLine;
    }

    public long getRegDate() {
        return regDate;
    }

    public String getTrendingId() {
        return trendingId;
    }

    public String getTrendingLoc() {
        return trendingLoc;
    }

    public String getTrendingName() {
        return trendingName;
    }

    /**
     * Replaces the list reference instead of copying the items, so later changes to the caller's
     * list show here too.
     */
    public void setMapLocList(List<TrendingProvince> mapLocList) {
        this.mapLocList = mapLocList;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public void setQuoteBody(String quoteBody) {
        this.quoteBody = quoteBody;
    }

    public void setQuoteHeadLine(String quoteHeadLine) {
        this.quoteHeadLine = quoteHeadLine;
    }

    public void setRegDate(long regDate) {
        this.regDate = regDate;
    }

    public void setTrendingId(String trendingId) {
        this.trendingId = trendingId;
    }

    public void setTrendingLoc(String trendingLoc) {
        this.trendingLoc = trendingLoc;
    }

    public void setTrendingName(String trendingName) {
        this.trendingName = trendingName;
    }
}
