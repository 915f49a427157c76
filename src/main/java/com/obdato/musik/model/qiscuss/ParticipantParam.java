/*
 * Carries a room id and an array of user ids, which Gson writes as room_id and user_ids; both are
 * set once in the constructor.
 */
package com.obdato.musik.model.qiscuss;

import com.google.gson.annotations.SerializedName;

public class ParticipantParam {

    @SerializedName("room_id")
    private String roomId;

    @SerializedName("user_ids")
    private String[] userId;

    public ParticipantParam(String roomId, String[] userId) {
        this.roomId = roomId;
        // The array reference is kept as passed, so later changes by the caller show up in this
        // object.
        this.userId = userId;
    }
}
