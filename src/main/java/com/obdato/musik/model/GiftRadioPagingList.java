package com.obdato.musik.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift items of a radio room: {"dataList": [...]}.
 */
public class GiftRadioPagingList<T> extends BaseModel {
    private List<T> dataList = new ArrayList<>();

    public List<T> getDataList() {
        return dataList;
    }
}
