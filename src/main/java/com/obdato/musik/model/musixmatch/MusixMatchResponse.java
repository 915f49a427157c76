package com.obdato.musik.model.musixmatch;

/**
 * The envelope of every lyrics API answer: {"message": {"header": .., "body": ..}}.
 */
public class MusixMatchResponse {
    private Message message;

    public Message getMessage() {
        return message;
    }
}
