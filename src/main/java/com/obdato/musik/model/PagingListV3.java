package com.obdato.musik.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged list of the radio services: {"offset": o, "totalSize": n, "dataList": [...]}.
 */
public class PagingListV3<T> extends BaseModel {
    private int offset;
    private int totalSize;
    private List<T> dataList = new ArrayList<>();

    public List<T> getDataList() {
        return dataList;
    }

    public int getOffset() {
        return offset;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
