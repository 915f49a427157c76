package unnamed;

import com.google.gson.annotations.SerializedName;

public class OnlineStatusResponse {
    @SerializedName("online_status")
    public String onlineStatus;
    /**
     * A missing key leaves onlineTime at 0, and missing string keys leave their fields null.
     */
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

    public void setOnlineStatus(String str) {
        this.onlineStatus = str;
    }

    public void setOnlineTime(long j) {
        this.onlineTime = j;
    }

    public void setResult(String str) {
        this.result = str;
    }

    public void setStreamUrl(String str) {
        this.streamUrl = str;
    }

    public void setToken(String str) {
        this.token = str;
    }

    public void setView(String str) {
        this.view = str;
    }

    public void setWebsocketUrl(String str) {
        this.websocketUrl = str;
    }
}
