/*
 * Describes a version entry: a version name, a url, a minimum API level and the forceUpdate and
 * obsolete markers, all stored as Strings with no parsing.
 */
package com.obdato.musik.model;

import com.google.gson.annotations.SerializedName;

public class Version extends BaseModel {

    private String forceUpdate;
    private String minApiLevel;
    private String obsolete;
    private String url;
    /**
     * Gson reads and writes this field under the JSON key version, so renaming the Java field
     * keeps the wire format, but changing the annotation value breaks it.
     */
    @SerializedName("version")
    private String versionName;

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getMinApiLevel() {
        return minApiLevel;
    }

    public String getObsolete() {
        return obsolete;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setMinApiLevel(String minApiLevel) {
        this.minApiLevel = minApiLevel;
    }

    public void setObsolete(String obsolete) {
        this.obsolete = obsolete;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
