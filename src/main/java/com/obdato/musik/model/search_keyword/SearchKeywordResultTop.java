/*
 * Pairs one SearchKeywordResultTopObject with a type string. Both can be given through the
 * two-argument constructor, or through setters after the no-argument constructor, which leaves
 * both null.
 */
package com.obdato.musik.model.search_keyword;

import com.obdato.musik.model.BaseModel;

public class SearchKeywordResultTop extends BaseModel {
    private SearchKeywordResultTopObject object;
    private String type;

    public SearchKeywordResultTop(){

    }

    public SearchKeywordResultTopObject getObject() {
        return object;
    }

    public String getType() {
        return type;
    }

    public void setObject(SearchKeywordResultTopObject object) {
        this.object = object;
    }

    public void setType(String type) {
        this.type = type;
    }

    public SearchKeywordResultTop(SearchKeywordResultTopObject object, String type) {
        this.object = object;
        this.type = type;
    }
}
