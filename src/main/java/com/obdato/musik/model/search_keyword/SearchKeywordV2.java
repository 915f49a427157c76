/*
 * Holds a bestMatch entry and a data list of the same SearchKeywordResultV2 type. Nothing here
 * links bestMatch to any element of data, and both stay null until set.
 */
package com.obdato.musik.model.search_keyword;

import com.obdato.musik.model.BaseModel;

import java.util.List;

public class SearchKeywordV2 extends BaseModel{
    private SearchKeywordResultV2 bestMatch;
    private List<SearchKeywordResultV2> data;

    public SearchKeywordResultV2 getBestMatch() {
        return bestMatch;
    }

    public List<SearchKeywordResultV2> getData() {
        return data;
    }

    public void setBestMatch(SearchKeywordResultV2 bestMatch) {
        this.bestMatch = bestMatch;
    }

    public void setData(List<SearchKeywordResultV2> data) {
        this.data = data;
    }
}
