/*
 * Gson model for an online-status reply. Each field is filled from the snake_case JSON key named
 * in its SerializedName, so renaming a Java field leaves parsing intact but changing an annotation
 * value does not. Missing keys leave the strings null and onlineTime zero, because onlineTime is a
 * primitive long.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class OnlineStatusResponse {
    @SerializedName("online_status")
    public String onlineStatus;
    @SerializedName("online_time")
    public long onlineTime;
    @SerializedName("result")
    public String result;
    @SerializedName("stream_url")
    public String streamUrl;
    @SerializedName("token")
    public String token;
    @SerializedName("view")
    public String view;
    @SerializedName("websocket_url")
    public String websocketUrl;

    public String getOnlineStatus() {
        return this.onlineStatus;
    }

    public long getOnlineTime() {
        return this.onlineTime;
    }

    public String getResult() {
        return this.result;
    }

    public String getStreamUrl() {
        return this.streamUrl;
    }

    public String getToken() {
        return this.token;
    }

    public String getView() {
        return this.view;
    }

    public String getWebsocketUrl() {
        return this.websocketUrl;
    }

    /**
     * Gson writes the fields directly by reflection; it does not use these setters.
     */
    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setView(String view) {
        this.view = view;
    }

    public void setWebsocketUrl(String websocketUrl) {
        this.websocketUrl = websocketUrl;
    }
}
