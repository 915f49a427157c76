/*
 * Gson writes the four fields under the given keys, with room_id in snake_case. extras may be any
 * object Gson can serialize, and Gson leaves a null field out by default.
 */
package com.obdato.musik.model.qiscuss;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of a chat comment, read only by Gson.
 */
public class PostCommentParam {

    @SerializedName("username")
    private String username;

    @SerializedName("message")
    private String message;

    @SerializedName("room_id")
    private String roomId;

    @SerializedName("extras")
    private Object extras;

    public PostCommentParam(String username, String message, String roomId, Object extras) {
        this.username = username;
        this.message = message;
        this.roomId = roomId;
        this.extras = extras;
    }
}
