/*
 * The header and body of an answer's message. Either one is null when its key is absent.
 */
package com.obdato.musik.model.musixmatch;

public class Message {
    private Header header;
    private Body body;

    public Header getHeader() {
        return header;
    }

    public Body getBody() {
        return body;
    }
}
