/*
 * Holds one promotion entry: id, title, subject, two description texts, an image URL, start and
 * end date strings, an ordering number and two flag strings. It is a plain holder with no logic,
 * and every field has a getter and a setter.
 */
package com.obdato.musik.model;

public class Promos extends BaseModel {

    private String  appcode;
    private String  descDetail;
    private String  description;
    /**
     * Both dates are kept as strings. Nothing here parses them or checks that the start comes
     * before the end.
     */
    private String  endDate;
    private String  imageUrl;
    /**
     * The field is spelled oderNum while its accessors say OrderNum. A mapper that works from
     * field names binds the key oderNum, so renaming the field changes which key fills it.
     */
    private int     oderNum;
    private String  promoId;
    private String  promoTitle;
    /**
     * showYN and topYN are raw strings that this class does not interpret.
     */
    private String  showYN;
    private String  startDate;
    private String  subject;
    private String  topYN;

    public String getAppcode() {
        return appcode;
    }

    public String getDescDetail() {
        return descDetail;
    }

    public String getDescription() {
        return description;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns the oderNum field; the accessor name and the field name differ.
     */
    public int getOrderNum() {
        return oderNum;
    }

    public String getPromoId() {
        return promoId;
    }

    public String getPromoTitle() {
        return promoTitle;
    }

    public String getShowYN() {
        return showYN;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getSubject() {
        return subject;
    }

    public String getTopYN() {
        return topYN;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public void setDescDetail(String descDetail) {
        this.descDetail = descDetail;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOrderNum(int oderNum) {
        this.oderNum = oderNum;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    public void setPromoTitle(String promoTitle) {
        this.promoTitle = promoTitle;
    }

    public void setShowYN(String showYN) {
        this.showYN = showYN;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTopYN(String topYN) {
        this.topYN = topYN;
    }

}
