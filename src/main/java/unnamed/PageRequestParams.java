/*
 * Gson-mapped holder for a paged request: uploaderId, sort, page and mode are read and written
 * under the names in their SerializedName annotations, with plain getters and setters.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class PageRequestParams {
    @SerializedName("uploaderId")
    public String uploaderId;

    /**
     * If the JSON has no sort or page, the int field stays 0, and missing strings stay null.
     */
    @SerializedName("sort")
    public int sort;

    @SerializedName("page")
    public int page;

    @SerializedName("mode")
    public String mode;

    public String getMode() {
        return mode;
    }

    public int getPage() {
        return page;
    }

    public int getSort() {
        return sort;
    }

    public String getUploaderId() {
        return uploaderId;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }

}
