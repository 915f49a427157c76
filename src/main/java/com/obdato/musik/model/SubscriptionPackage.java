/*
 * Holds one subscription package's data as plain fields with a getter and setter each, and does
 * nothing beyond storing and returning values. Text fields such as title, description and the two
 * disclaimer fields sit beside pricing, SMS and status codes. All of them are reference types, so
 * anything never set reads back as null.
 */
package com.obdato.musik.model;

/**
 * Model untuk paket langganan
 */

public class SubscriptionPackage extends BaseModel {

    private String title;

    private String description;

    private String disclaimerNote;

    private String disclaimerText;

    private String lang;

    private String paymentProdId;

    /**
     * Boxed Long rather than long, so a price that was never set stays null; unboxing it into a
     * primitive then throws NullPointerException.
     */
    private Long pricePpn;

    /**
     * Kept as a String flag, so callers compare its text rather than test a boolean.
     */
    private String promoYn;

    /**
     * This registration value is a Long while updDate is a String, so the two dates need different
     * handling when compared or shown.
     */
    private Long regDdate;

    private String shortcode;

    private String smsKeyword;

    private String status;

    private String type;

    private String updDate;

    /**
     * Leaves every field null, for code that fills the object through setters.
     */
    public SubscriptionPackage(){}

    /**
     * Sets only title and description; all other fields stay null until their setters are called.
     */
    public SubscriptionPackage(String title, String description){
        this.title = title;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getDisclaimerNote() {
        return disclaimerNote;
    }

    public String getDisclaimerText() {
        return disclaimerText;
    }

    public String getLang() {
        return lang;
    }

    public String getPaymentProdId() {
        return paymentProdId;
    }

    public Long getPricePpn() {
        return pricePpn;
    }

    public String getPromoYn() {
        return promoYn;
    }

    public Long getRegDdate() {
        return regDdate;
    }

    public String getShortcode() {
        return shortcode;
    }

    public String getSmsKeyword() {
        return smsKeyword;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpdDate() {
        return updDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisclaimerNote(String disclaimerNote) {
        this.disclaimerNote = disclaimerNote;
    }

    public void setDisclaimerText(String disclaimerText) {
        this.disclaimerText = disclaimerText;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPaymentProdId(String paymentProdId) {
        this.paymentProdId = paymentProdId;
    }

    public void setPricePpn(Long pricePpn) {
        this.pricePpn = pricePpn;
    }

    public void setPromoYn(String promoYn) {
        this.promoYn = promoYn;
    }

    public void setRegDdate(Long regDdate) {
        this.regDdate = regDdate;
    }

    public void setShortcode(String shortcode) {
        this.shortcode = shortcode;
    }

    public void setSmsKeyword(String smsKeyword) {
        this.smsKeyword = smsKeyword;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }
}
