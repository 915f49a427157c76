/*
 * All four keys carry @Expose, so a Gson set to skip unexposed fields still fills them. The
 * setters let code build or change a page by hand.
 */
package com.obdato.musik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a MAPI list response: {"totalSize": n, "offset": o, "size": s, "dataList": [...]}.
 */
public class PagingList<T> {
    @Expose
    @SerializedName("totalSize")
    private int totalSize;
    @Expose
    @SerializedName("offset")
    private int offset;
    @Expose
    @SerializedName("size")
    private int size;
    @Expose
    @SerializedName("dataList")
    private List<T> dataList;

    /**
     * Gson calls this no-arg constructor, so a response without a dataList key keeps an empty
     * list. An explicit JSON null still replaces it with null.
     */
    public PagingList() {
        dataList = new ArrayList<>();
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Stores the reference as given, including null.
     */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
