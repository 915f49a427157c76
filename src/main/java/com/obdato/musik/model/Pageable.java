package com.obdato.musik.model;

/**
 * The "pageable" part of a PagingListV2 page.
 */
public class Pageable extends BaseModel {
    private int offset;

    public int getOffset() {
        return offset;
    }
}
