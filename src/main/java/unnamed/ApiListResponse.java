/*
 * Gson-mapped holder for a list response: model items under the JSON key comments, a desc text and
 * a result code. Fields take part in JSON mapping through their SerializedName keys.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obdato.musik.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ApiListResponse<T extends BaseModel> {
    /**
     * Starts as an empty list, so getComments does not return null when the JSON has no comments
     * key.
     */
    @Expose
    @SerializedName("comments")
    public List<T> comments = new ArrayList();
    @Expose
    @SerializedName("desc")
    public String desc;
    @Expose
    @SerializedName("result")
    public Integer result;

    public List<T> getComments() {
        return this.comments;
    }

    public String getDesc() {
        return this.desc;
    }

    public Integer getResult() {
        return this.result;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setResult(Integer result) {
        this.result = result;
    }
}
