package com.obdato.musik.model;

import com.obdato.musik.database.SearchHistoryOffline;

/**
 * One recent search as the search screen lists it. id is a type prefix plus the item id (for
 * example "so-12"), type the code 0 song, 1 album, 2 playlist, 3 artist, 4 user, and data the
 * item itself.
 */
public class SearchHistory extends BaseModel {
    private String id;
    private int type;
    private String typeName;
    private String name;
    private String artistName;
    private String pathImage;
    private Object data;

    /**
     * Stores the item as the newest recent search.
     */
    public static void saveItemToOffline(String id, int type, Object data) {
        SearchHistory history = new SearchHistory();
        history.setId(id);
        history.setType(type);
        history.setData(data);
        SearchHistoryOffline.saveHistory(history);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getPathImage() {
        return pathImage;
    }

    public void setPathImage(String pathImage) {
        this.pathImage = pathImage;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
