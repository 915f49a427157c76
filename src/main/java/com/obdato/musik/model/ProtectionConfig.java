/*
 * Holds a protection-screen setting read by Gson: two switches, detection and force_exit, an image
 * string, and localized title and text, each with en and id strings. Every field carries @Expose,
 * so all of them are included even when Gson is set to skip unexposed fields. The switches are
 * primitive booleans behind Boolean accessors: getters never return null, but setters unbox their
 * argument.
 */
package com.obdato.musik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProtectionConfig {

    /**
     * A primitive field, so a missing JSON key leaves it false.
     */
    @Expose
    @SerializedName("detection")
    private boolean     detection;

    @Expose
    @SerializedName("force_exit")
    private boolean     forceExit;

    @Expose
    @SerializedName("image")
    private String      image;

    @Expose
    @SerializedName("text")
    private Text        text;

    @Expose
    @SerializedName("title")
    private Title       title;
    
    /**
     * Autoboxes the primitive field, so the result is TRUE or FALSE, never null.
     */
    public Boolean getDetection() {
        return detection;
    }

    public Boolean getForceExit() {
        return forceExit;
    }

    public String getImage() {
        return image;
    }

    public Text getText() {
        return text;
    }

    public Title getTitle() {
        return title;
    }

    /**
     * The Boolean argument is unboxed on assignment, so passing null throws NullPointerException.
     * The same applies to setForceExit.
     */
    public void setDetection(Boolean detection) {
        this.detection = detection;
    }

    public void setForceExit(Boolean forceExit) {
        this.forceExit = forceExit;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setText(Text text) {
        this.text = text;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    /**
     * Static nested class, so it can be created without a ProtectionConfig instance. Its structure
     * is identical to Title.
     */
    public static class Text {
        @Expose
        @SerializedName("en")
        private String en;
        @Expose
        @SerializedName("id")
        private String id;

        public String getEn() {
            return en;
        }

        public String getId() {
            return id;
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
            return en;
        }

        public String getId() {
            return id;
        }

        public void setEn(String en) {
            this.en = en;
        }


        public void setId(String id) {
            this.id = id;
        }
    }
}
