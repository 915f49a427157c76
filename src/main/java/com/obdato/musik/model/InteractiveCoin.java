/*
 * Plain data holder for one coin item, adding text, pricing, SMS and status fields on top of
 * BaseModel. Each field has a matching getter and setter, and nothing is validated or converted,
 * so flags and dates stay in whatever form the source supplies.
 */
package com.obdato.musik.model;

public class InteractiveCoin extends BaseModel{

    private String description;

    /**
     * The note and the text are stored separately. Neither is derived from the other or from
     * description.
     */
    private String disclaimerNote;

    private String disclaimerText;

    private String lang;

    private String paymentProdId;

    /**
     * Stored as a whole number, so it cannot hold a fraction or a value above 2,147,483,647.
     */
    private int pricePpn;

    /**
     * Kept as a string flag rather than a boolean, so callers compare its text instead of testing
     * true or false.
     */
    private String promoYn;

    /**
     * Stored as a long, while updDate is a String, so the two timestamps have to be read in
     * different ways.
     */
    private long regDdate;

    private String shortcode;

    /**
     * Kept next to shortcode. The keyword and the number are set independently and never combined
     * here.
     */
    private String smsKeyword;

    private String status;

    private String title;

    private String type;

    private String updDate;

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisclaimerNote() {
        return disclaimerNote;
    }
    public void setDisclaimerNote(String disclaimerNote) {
        this.disclaimerNote = disclaimerNote;
    }

    public String getDisclaimerText() {
        return disclaimerText;
    }
    public void setDisclaimerText(String disclaimerText) {
        this.disclaimerText = disclaimerText;
    }

    public String getLang() {
        return lang;
    }
    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getPaymentProdId() {
        return paymentProdId;
    }
    public void setPaymentProdId(String paymentProdId) {
        this.paymentProdId = paymentProdId;
    }

    public int getPricePpn() {
        return pricePpn;
    }
    public void setPricePpn(int pricePpn) {
        this.pricePpn = pricePpn;
    }

    public String getPromoYn() {
        return promoYn;
    }
    public void setPromoYn(String promoYn) {
        this.promoYn = promoYn;
    }

    public long getRegDdate() {
        return regDdate;
    }
    public void setRegDdate(long regDdate) {
        this.regDdate = regDdate;
    }

    public String getShortcode() {
        return shortcode;
    }
    public void setShortcode(String shortcode) {
        this.shortcode = shortcode;
    }

    public String getSmsKeyword() {
        return smsKeyword;
    }
    public void setSmsKeyword(String smsKeyword) {
        this.smsKeyword = smsKeyword;
    }

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getUpdDate() {
        return updDate;
    }
    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }

}
