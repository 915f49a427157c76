/*
 * Wraps one page of a list response: Gson fills total from totalElements, the items of type T from
 * content, and the page details from pageable.
 */
package com.obdato.musik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PagingListV2<T extends BaseModel> {
    @Expose
    @SerializedName("totalElements")
    private int total;
    @SerializedName("pageable")
    Pageable pageable;
    @Expose
    @SerializedName("content")
    private List<T> dataList;

    /**
     * Starting with an empty list keeps getDataList from returning null until setDataList replaces
     * the list.
     */
    public PagingListV2() {
        dataList = new ArrayList<>();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public Pageable getPageable() {
        return pageable;
    }

    public int getTotal() {
        return total;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public void setPageable(Pageable pageable) {
        this.pageable = pageable;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
