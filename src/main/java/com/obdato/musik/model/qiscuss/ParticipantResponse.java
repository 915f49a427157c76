/*
 * Gson target for a reply with a meta block and a data block, filled into the inner classes meta
 * and data by their SerializedName keys.
 */
package com.obdato.musik.model.qiscuss;

import com.google.gson.annotations.SerializedName;

public class ParticipantResponse {

    @SerializedName("meta")
    private meta meta;

    @SerializedName("data")
    private data data;

    /**
     * Reads only meta.status and throws NullPointerException if the parsed reply had no meta
     * object, because meta then stays null.
     */
    public String getStatus() {
        return meta.status;
    }

    public class meta {

        @SerializedName("status")
        String status;

        @SerializedName("message")
        String message;

        @SerializedName("timestamp")
        String timestamp;

        @SerializedName("isSuccess")
        boolean isSuccess;

        private meta() {}
    }

    public class data {

        @SerializedName("status")
        int status;

        private data() {}
    }
}
