package com.obdato.musik.model;

/**
 * The stream's request parameter that ApiHelper.requestStreamingParams hands on to the streaming
 * request.
 */
public class StreamingRequestParam extends BaseModel {
    private String param;

    public String getParam() {
        return param;
    }
}
