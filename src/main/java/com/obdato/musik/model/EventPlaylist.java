/*
 * Groups an event's id, name and two description strings with a paged list of PlaylistBrief items
 * and a userId, all through plain getters and setters.
 */
package com.obdato.musik.model;

public class EventPlaylist extends BaseModel {

    private int userId;
    private int eventId;
    private String eventName;
    private String eventDesc;
    /**
     * eventDesc2 is a second, independent description field, and neither description is derived
     * from the other.
     */
    private String eventDesc2;
    /**
     * The setter stores the PagingList reference itself, so later changes made through that object
     * show through getPlaylistBriefs. The field stays null until it is set.
     */
    private PagingList<PlaylistBrief> playlistBriefs;

    public String getEventDesc() {
        return eventDesc;
    }

    public String getEventDesc2() {
        return eventDesc2;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public PagingList<PlaylistBrief> getPlaylistBriefs() {
        return playlistBriefs;
    }

    public int getUserId() {
        return userId;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public void setEventDesc2(String eventDesc2) {
        this.eventDesc2 = eventDesc2;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setPlaylistBriefs(PagingList<PlaylistBrief> playlistBriefs) {
        this.playlistBriefs = playlistBriefs;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
