/*
 * Holds a maintenance notice read from JSON through Gson: two flags, an image string, and nested
 * Text and Title objects that each carry an "en" and an "id" string. Each field is tied to its
 * JSON key by @SerializedName, so a Java name can change without touching the payload. The flags
 * are primitive, so they stay false when their keys are absent.
 */
package com.obdato.musik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MaintenanceConfig {

    @Expose
    @SerializedName("force_exit")
    private boolean forceExit;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("maintenance")
    private boolean maintenance;
    @Expose
    @SerializedName("text")
    private MaintenanceConfig.Text text;
    @Expose
    @SerializedName("title")
    private MaintenanceConfig.Title title;

    /**
     * Returns the primitive flag boxed, so the result is never null; getMaintenance works the same
     * way.
     */
    public Boolean getForceExit() {
        return this.forceExit;
    }

    public String getImage() {
        return this.image;
    }

    public Boolean getMaintenance() {
        return this.maintenance;
    }

    public MaintenanceConfig.Text getText() {
        return this.text;
    }

    public MaintenanceConfig.Title getTitle() {
        return this.title;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException; setMaintenance behaves
     * the same way.
     */
    public void setForceExit(Boolean forceExit) {
        this.forceExit = forceExit;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMaintenance(Boolean maintenance) {
        this.maintenance = maintenance;
    }

    public void setText(MaintenanceConfig.Text text) {
        this.text = text;
    }

    public void setTitle(MaintenanceConfig.Title title) {
        this.title = title;
    }

    /**
     * Static nested, so Gson can build it without an enclosing MaintenanceConfig; Title below has
     * the same shape and keys.
     */
    public static class Text {

        @Expose
        @SerializedName("en")
        private String en;
        @Expose
        @SerializedName("id")
        private String id;

        public String getEn() {
            return this.en;
        }

        public String getId() {
            return this.id;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class Title {

        @Expose
        @SerializedName("en")
        private String en;
        @Expose
        @SerializedName("id")
        private String id;

        public String getEn() {
            return this.en;
        }

        public String getId() {
            return this.id;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
