/*
 * Gson builds the results wrapper and its participant list from the nested JSON. Either level is
 * null when its key is absent, so reaching a participant takes two null checks.
 */
package com.obdato.musik.model.qiscuss;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The participants of a chat room: {"results": {"participants": [..]}}.
 */
public class RoomParticipants {

    @SerializedName("results")
    private Results results;

    public Results getResults() {
        return results;
    }

    public static class Results {

        @SerializedName("participants")
        private List<Participant> participants;

        public List<Participant> getParticipants() {
            return participants;
        }
    }

    /**
     * Only userId and username have getters. Gson still reads active, avatar_url and extras.
     */
    public static class Participant {

        @SerializedName("active")
        private boolean active;

        @SerializedName("avatar_url")
        private String avatarUrl;

        @SerializedName("extras")
        private Object extras;

        @SerializedName("user_id")
        private String userId;

        @SerializedName("username")
        private String username;

        /**
         * With no no-arg constructor, Gson allocates instances without running this one. It serves
         * code that builds a participant directly.
         */
        public Participant(boolean active, String avatarUrl, Object extras, String userId, String username) {
            this.active = active;
            this.avatarUrl = avatarUrl;
            this.extras = extras;
            this.userId = userId;
            this.username = username;
        }

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }
    }
}
