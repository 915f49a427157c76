/*
 * Describes an update popup: a banner, a body text and two button labels, each held as a pair of
 * strings in EnId, plus a type string. Gson's @SerializedName binds the JSON keys button_no and
 * button_update to the camel-case fields. The remaining fields bind by their own names.
 */
package com.obdato.musik.model;

import com.google.gson.annotations.SerializedName;

public class PopupUpdateConf {

    private EnId        banner;
    @SerializedName("button_no")
    private EnId        buttonNo;
    @SerializedName("button_update")
    private EnId        buttonUpdate;
    private EnId        text;
    private String      type;

    public EnId getBanner() {
        return banner;
    }

    public EnId getButtonNo() {
        return buttonNo;
    }

    public EnId getButtonUpdate() {
        return buttonUpdate;
    }

    public EnId getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public void setBanner(EnId banner) {
        this.banner = banner;
    }

    public void setButtonNo(EnId buttonNo) {
        this.buttonNo = buttonNo;
    }

    public void setButtonUpdate(EnId buttonUpdate) {
        this.buttonUpdate = buttonUpdate;
    }

    public void setText(EnId text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Non-static inner class, so each EnId instance is tied to an enclosing PopupUpdateConf. Its
     * two strings bind to the keys en and id.
     */
    public class EnId {
        private String en;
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
