/*
 * Data holder mapped by Gson: each field's annotation fixes the JSON key it is read from and
 * written to. The getters and setters are plain. result is an int, while the airing time and view
 * count are kept as strings.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class VjInfo {
    @SerializedName("result")
    public int result;

    @SerializedName("total_airing_time")
    public String totalAiringTime;

    /**
     * The field name is plural but the key is "view"; renaming the field keeps the key, because
     * the annotation fixes it.
     */
    @SerializedName("view")
    public String views;

    @SerializedName("vj_desc")
    public String vjDesc;

    @SerializedName("vj_name")
    public String vjName;

    @SerializedName("vj_pic")
    public String vjPic;

    public int getResult() {
        return result;
    }

    public String getTotalAiringTime() {
        return totalAiringTime;
    }

    public String getViews() {
        return views;
    }

    public String getVjDesc() {
        return vjDesc;
    }

    public String getVjName() {
        return vjName;
    }

    public String getVjPic() {
        return vjPic;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTotalAiringTime(String totalAiringTime) {
        this.totalAiringTime = totalAiringTime;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public void setVjDesc(String vjDesc) {
        this.vjDesc = vjDesc;
    }

    public void setVjName(String vjName) {
        this.vjName = vjName;
    }

    public void setVjPic(String vjPic) {
        this.vjPic = vjPic;
    }
}
