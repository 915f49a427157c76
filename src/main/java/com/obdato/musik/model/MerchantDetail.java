/*
 * Plain holder of merchant settings: callback target and type, auto-callback flag and timer,
 * quota, status, validity strings, a terms list and a nested button wording object. Nothing here
 * validates or converts values: every setter stores its argument as given and every getter returns
 * the stored reference.
 */
package com.obdato.musik.model;

import java.util.List;

public class MerchantDetail {

    /**
     * Read through isActionAutoCallback(), not a get-prefixed accessor; status follows the same
     * pattern with isStatus().
     */
    private boolean actionAutoCallback;
    /**
     * Plain int with no unit or range enforced here; it reads 0 when never set.
     */
    private int actionAutoTimer;
    /**
     * callbackURL, callbackDeeplink and callbackURLType are independent strings; no field is
     * derived from another.
     */
    private String callbackDeeplink;
    private String callbackURL;
    private String callbackURLType;
    private MerchantDetail.CallbackWordingButton callbackWordingButton;
    /**
     * createdDate, updatedDate, merchantStart and merchantEnd are kept as raw strings, so any
     * parsing or ordering by date is left to callers.
     */
    private String createdDate;
    private String merchantCode;
    private String merchantEnd;
    private String merchantLocation;
    private String merchantName;
    private String merchantStart;
    /**
     * Stored as given; negative values are not rejected.
     */
    private int quota;
    private boolean status;
    /**
     * getTermCondition returns this same list, not a copy, so a caller that adds or removes
     * entries changes this object; it is null until set.
     */
    private List<String> termCondition;
    private String updatedDate;

    public int getActionAutoTimer() {
        return this.actionAutoTimer;
    }

    public String getCallbackDeeplink() {
        return this.callbackDeeplink;
    }

    public String getCallbackURL() {
        return this.callbackURL;
    }

    public String getCallbackURLType() {
        return this.callbackURLType;
    }

    /**
     * Returns null until setCallbackWordingButton is called.
     */
    public MerchantDetail.CallbackWordingButton getCallbackWordingButton() {
        return this.callbackWordingButton;
    }

    public String getCreatedDate() {
        return this.createdDate;
    }

    public String getMerchantCode() {
        return this.merchantCode;
    }

    public String getMerchantEnd() {
        return this.merchantEnd;
    }

    public String getMerchantLocation() {
        return this.merchantLocation;
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public String getMerchantStart() {
        return this.merchantStart;
    }

    public int getQuota() {
        return this.quota;
    }

    public List<String> getTermCondition() {
        return this.termCondition;
    }

    public String getUpdatedDate() {
        return this.updatedDate;
    }

    public boolean isActionAutoCallback() {
        return this.actionAutoCallback;
    }

    public boolean isStatus() {
        return this.status;
    }

    public void setActionAutoCallback(boolean actionAutoCallback) {
        this.actionAutoCallback = actionAutoCallback;
    }

    public void setActionAutoTimer(int actionAutoTimer) {
        this.actionAutoTimer = actionAutoTimer;
    }

    public void setCallbackDeeplink(String callbackDeeplink) {
        this.callbackDeeplink = callbackDeeplink;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public void setCallbackURLType(String callbackURLType) {
        this.callbackURLType = callbackURLType;
    }

    public void setCallbackWordingButton(MerchantDetail.CallbackWordingButton callbackWordingButton) {
        this.callbackWordingButton = callbackWordingButton;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setMerchantEnd(String merchantEnd) {
        this.merchantEnd = merchantEnd;
    }

    public void setMerchantLocation(String merchantLocation) {
        this.merchantLocation = merchantLocation;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantStart(String merchantStart) {
        this.merchantStart = merchantStart;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTermCondition(List<String> termCondition) {
        this.termCondition = termCondition;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    /**
     * Non-static inner class: creating one outside MerchantDetail needs an enclosing instance, as
     * in merchant.new CallbackWordingButton(). It holds an "en" and an "id" string, like
     * MaintenanceConfig.Text.
     */
    public class CallbackWordingButton {
        private String en;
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
