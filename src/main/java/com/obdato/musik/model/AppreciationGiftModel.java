package com.obdato.musik.model;

/**
 * Every numeric field is boxed, so any of them can be null when the source lacks it. Unboxing such
 * a value into int or double throws NullPointerException.
 */
public class AppreciationGiftModel extends BaseModel {

    private Integer coinUserId;
    private String itemDescription;
    private Integer itemId;
    /**
     * The three image path sizes are stored independently. A null in one does not fall back to
     * another.
     */
    private String itemImageLPath;
    private String itemImageMPath;
    private String itemImageSPath;
    private String itemName;
    /**
     * A Double, so adding several values carries binary floating-point rounding. For example, 0.1
     * + 0.2 gives 0.30000000000000004, so round before display or comparison.
     */
    private Double itemValue;
    /**
     * Both dates are raw strings. No format is parsed or checked here, so ordering them as text
     * only works if the source format sorts that way.
     */
    private String regDate;
    private String updDate;

    /**
     * 
     * @return
     *     The coinUserId
     */
    public Integer getCoinUserId() {
        return coinUserId;
    }

    /**
     * 
     * @param coinUserId
     *     The coinUserId
     */
    public void setCoinUserId(Integer coinUserId) {
        this.coinUserId = coinUserId;
    }

    /**
     * 
     * @return
     *     The itemDescription
     */
    public String getItemDescription() {
        return itemDescription;
    }

    /**
     * 
     * @param itemDescription
     *     The itemDescription
     */
    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    /**
     * 
     * @return
     *     The itemId
     */
    public Integer getItemId() {
        return itemId;
    }

    /**
     * 
     * @param itemId
     *     The itemId
     */
    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    /**
     * 
     * @return
     *     The itemImageLPath
     */
    public String getItemImageLPath() {
        return itemImageLPath;
    }

    /**
     * 
     * @param itemImageLPath
     *     The itemImageLPath
     */
    public void setItemImageLPath(String itemImageLPath) {
        this.itemImageLPath = itemImageLPath;
    }

    /**
     * 
     * @return
     *     The itemImageMPath
     */
    public String getItemImageMPath() {
        return itemImageMPath;
    }

    /**
     * 
     * @param itemImageMPath
     *     The itemImageMPath
     */
    public void setItemImageMPath(String itemImageMPath) {
        this.itemImageMPath = itemImageMPath;
    }

    /**
     * 
     * @return
     *     The itemImageSPath
     */
    public String getItemImageSPath() {
        return itemImageSPath;
    }

    /**
     * 
     * @param itemImageSPath
     *     The itemImageSPath
     */
    public void setItemImageSPath(String itemImageSPath) {
        this.itemImageSPath = itemImageSPath;
    }

    /**
     * 
     * @return
     *     The itemName
     */
    public String getItemName() {
        return itemName;
    }

    /**
     * 
     * @param itemName
     *     The itemName
     */
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * 
     * @return
     *     The itemValue
     */
    public Double getItemValue() {
        return itemValue;
    }

    /**
     * 
     * @param itemValue
     *     The itemValue
     */
    public void setItemValue(Double itemValue) {
        this.itemValue = itemValue;
    }

    /**
     * 
     * @return
     *     The regDate
     */
    public String getRegDate() {
        return regDate;
    }

    /**
     * 
     * @param regDate
     *     The regDate
     */
    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    /**
     * 
     * @return
     *     The updDate
     */
    public String getUpdDate() {
        return updDate;
    }

    /**
     * 
     * @param updDate
     *     The updDate
     */
    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }

}
