/*
 * Holds one NPS rating as public fields that Gson turns into JSON under the SerializedName keys;
 * the constructor sets all eleven fields, in declaration order.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The NPS rating that NpsRatingFragment posts to du/desk/nps/post.
 */
public class FeedbackRequest {

    @SerializedName("nickname")
    @Expose
    public String nickname;
    @SerializedName("username")
    @Expose
    public String username;
    @SerializedName("context")
    @Expose
    public String context;
    @SerializedName("comment")
    @Expose
    public String comment;
    /**
     * rate is a primitive, so it always appears in the JSON as a number, while a null String field
     * is left out when Gson runs with its default of not writing nulls.
     */
    @SerializedName("rate")
    @Expose
    public int rate;
    @SerializedName("purchaseProduct")
    @Expose
    public String purchaseProduct;
    @SerializedName("userId")
    @Expose
    public String userId;
    @SerializedName("wideUserId")
    @Expose
    public String wideUserId;
    @SerializedName("fcmToken")
    @Expose
    public String fcmToken;
    @SerializedName("channel")
    @Expose
    public String channel;
    @SerializedName("appVersion")
    @Expose
    public String appVersion;

    public FeedbackRequest(String nickname, String username, String context, String comment, int rate,
                           String purchaseProduct, String userId, String wideUserId, String fcmToken,
                           String channel, String appVersion) {
        this.nickname = nickname;
        this.username = username;
        this.context = context;
        this.comment = comment;
        this.rate = rate;
        this.purchaseProduct = purchaseProduct;
        this.userId = userId;
        this.wideUserId = wideUserId;
        this.fcmToken = fcmToken;
        this.channel = channel;
        this.appVersion = appVersion;
    }
}
