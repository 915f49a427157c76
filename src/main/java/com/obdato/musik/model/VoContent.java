/*
 * Plain holder for an item's numeric id, status text, name and path, set and read through
 * accessors, and unlike VideoPeople not Parcelable.
 */
package com.obdato.musik.model;

public class VoContent extends BaseModel {

    /**
     * An int, so it reads 0 when never set, while the three strings stay null.
     */
    private int voId;
    private String status;

    private String voName;
    private String voPath;

    public String getStatus() {
        return status;
    }

    public int getVoId() {
        return voId;
    }

    public String getVoName() {
        return voName;
    }

    public String getVoPath() {
        return voPath;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVoId(int voId) {
        this.voId = voId;
    }

    public void setVoName(String voName) {
        this.voName = voName;
    }

    public void setVoPath(String voPath) {
        this.voPath = voPath;
    }
}
