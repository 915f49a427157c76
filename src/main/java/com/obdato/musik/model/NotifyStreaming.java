/*
 * Holds a code string, an int statusCode, a msg string and a data map, extending BaseModel.
 */
package com.obdato.musik.model;

import com.google.gson.JsonElement;

import java.util.Map;

public class NotifyStreaming extends BaseModel {

    private String code;
    /**
     * Values stay Gson JsonElement trees, so each caller chooses the type when reading a key; the
     * map is null until set.
     */
    private Map<String, JsonElement> data;
    private String msg;
    private int statusCode;

    public String getCode() {
        return this.code;
    }

    public Map<String, JsonElement> getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Map<String, JsonElement> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
