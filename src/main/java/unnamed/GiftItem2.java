/*
 * Mutable gift record whose public fields Gson maps to the JSON keys named in SerializedName, with
 * plain getters and setters over the same fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class GiftItem2 {
    /**
     * Gson reads and writes this field under the key id rather than giftId, so renaming the Java
     * field leaves the JSON format unchanged; the other three fields follow the same rule.
     */
    @SerializedName("id")
    public int giftId;
    @SerializedName("gift_name")
    public String giftName;
    @SerializedName("gift_coin")
    public int giftCoin;
    @SerializedName("gift_pic")
    public String giftPic;

    public GiftItem2(int giftId, String giftName, int giftCoin, String giftPic) {
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftCoin = giftCoin;
        this.giftPic = giftPic;
    }

    public int getGiftCoin() {
        return giftCoin;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftCoin(int giftCoin) {
        this.giftCoin = giftCoin;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }
}
