/*
 * Describes one overlay item that Gson reads from JSON: an id, an image, a type string and a value
 * string, a description, and start and end period strings, plus optional nested settings.
 * AdditionalSettings groups an AnimatedSetting, which has a type and a URL, with a WebViewSetting,
 * which has a title and two boolean switches. Each nested object is filled only when its key
 * appears in the JSON. No method here interprets the type or checks the period strings; callers
 * read the raw values through the getters.
 */
package com.obdato.musik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OverlayModel extends BaseModel {

    @SerializedName("additionalSettings")
    private AdditionalSettings additionalSettings;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * The start and end periods are kept as unparsed strings, and no format is enforced here.
     */
    @Expose
    @SerializedName("endPeriod")
    private String endPeriod;
    /**
     * The id is a boxed Integer, so a missing id stays null, and unboxing it to int without a null
     * check throws NullPointerException.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("overlayType")
    private String overlayType;
    @Expose
    @SerializedName("startPeriod")
    private String startPeriod;
    @Expose
    @SerializedName("value")
    private String value;

    public AdditionalSettings getAdditionalSettings() {
        return additionalSettings;
    }

    public String getDescription() {
        return description;
    }

    public String getEndPeriod() {
        return endPeriod;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getOverlayType() {
        return overlayType;
    }

    public String getStartPeriod() {
        return startPeriod;
    }

    public String getValue() {
        return value;
    }

    public void setAdditionalSettings(AdditionalSettings additionalSettings) {
        this.additionalSettings = additionalSettings;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndPeriod(String endPeriod) {
        this.endPeriod = endPeriod;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOverlayType(String overlayType) {
        this.overlayType = overlayType;
    }

    public void setStartPeriod(String startPeriod) {
        this.startPeriod = startPeriod;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Either nested setting may be null when its key is absent, so callers must check it before
     * reading from it.
     */
    public static class AdditionalSettings {
       @SerializedName("animatedSetting")
       private AnimatedSetting animatedSetting;
       @SerializedName("webViewSetting")
       private WebViewSetting webViewSetting;


        public AnimatedSetting getAnimatedSetting() {
            return animatedSetting;
        }

        public WebViewSetting getWebViewSetting() {
            return webViewSetting;
        }

        public void setAnimatedSetting(AnimatedSetting animatedSetting) {
            this.animatedSetting = animatedSetting;
        }

        public void setWebViewSetting(WebViewSetting webViewSetting) {
            this.webViewSetting = webViewSetting;
        }
    }

    public static class WebViewSetting {
        /**
         * These primitive booleans default to false when closeButton or enableBack is missing from
         * the JSON.
         */
        @SerializedName("closeButton")
        private boolean closeButton;
        @SerializedName("enableBack")
        private boolean enableBack;
        @SerializedName("title")
        private String title;
        public String getTitle() {
            return title;
        }

        public boolean isCloseButton() {
            return closeButton;
        }

        public boolean isEnableBack() {
            return enableBack;
        }

        public void setCloseButton(boolean closeButton) {
            this.closeButton = closeButton;
        }

        public void setEnableBack(boolean enableBack) {
            this.enableBack = enableBack;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class AnimatedSetting {
        @SerializedName("type")
        private String type;
        @SerializedName("url")
        private String url;


        public String getType() {
            return type;
        }


        public String getUrl() {
            return url;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
