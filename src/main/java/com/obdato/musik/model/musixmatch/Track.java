/*
 * Maps the snake_case commontrack_id key onto a long, which is 0 when the key is absent.
 */
package com.obdato.musik.model.musixmatch;

import com.google.gson.annotations.SerializedName;

public class Track {
    @SerializedName("commontrack_id")
    private long commontrackId;

    public long getCommontrackId() {
        return commontrackId;
    }
}
