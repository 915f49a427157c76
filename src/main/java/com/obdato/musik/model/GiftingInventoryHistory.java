package com.obdato.musik.model;

/**
 * One balance change in the gifting inventory. All values are stored as received from the server.
 */
public class GiftingInventoryHistory extends BaseModel {
	/**
	 * primary key
	 */
	private long id;
	/**
	 * PURCHASE or USED
	 */
	private String transType;
	/**
	 * previous balance
	 */
	private float prevValue;
	/**
	 * balance after trans
	 */
	private float newValue;
	/**
	 * value of change in mito
	 */
	private float amount;
	/**
	 * active/inactive
	 */
	private String status;
	/**
	 * date when row created
	 */
	private String regDate;
	/**
	 * date when row last updated
	 */
	private String updDate;
	/**
	 * appreciation item name
	 */
	private String itemName;
	/**
	 * image small path
	 */
	private String itemImageSPath;
	/**
	 * image medium path
	 */
	private String itemImageMPath;
	/**
	 * image large path
	 */
	private String itemImageLPath;
	/**
	 * room id for story band event, random userid for random fan, POIN if it's
	 * not from gifting
	 */
	private String inventoryDestination;
	/**
	 * userId
	 */
	private long userId;
	/**
	 * All fourteen values are required, and they are taken in field order. Neighbouring String
	 * parameters (status, regDate, updDate and the three image paths) share a type, so swapping
	 * them compiles without error. Nothing here checks that newValue relates to prevValue and
	 * amount. No check is made that transType holds one of the two documented values.
	 */
	public GiftingInventoryHistory(long id, String transType, float prevValue, float newValue, float amount, String status, String regDate, String updDate, String itemName, String itemImageSPath, String itemImageMPath, String itemImageLPath, String inventoryDestination, long userId) {
		super();
		this.id = id;
		this.transType = transType;
		// prevValue, newValue and amount are floats. Whole numbers are exact only up to
		// 16,777,216, and fractions like 0.1 are approximated, so test equality with a tolerance.
		this.prevValue = prevValue;
		this.newValue = newValue;
		this.amount = amount;
		this.status = status;
		this.regDate = regDate;
		this.updDate = updDate;
		this.itemName = itemName;
		this.itemImageSPath = itemImageSPath;
		this.itemImageMPath = itemImageMPath;
		this.itemImageLPath = itemImageLPath;
		// This one String can hold a room id, a user id or POIN. Read it together with transType,
		// not as a single kind of id.
		this.inventoryDestination = inventoryDestination;
		this.userId = userId;
	}
	/**
	 * @return the amount
	 */
	public float getAmount() {
		return amount;
	}
	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}
	/**
	 * @return the inventoryDestination
	 */
	public String getInventoryDestination() {
		return inventoryDestination;
	}
	/**
	 * @return the itemImageLPath
	 */
	public String getItemImageLPath() {
		return itemImageLPath;
	}
	/**
	 * @return the itemImageMPath
	 */
	public String getItemImageMPath() {
		return itemImageMPath;
	}
	/**
	 * @return the itemImageSPath
	 */
	public String getItemImageSPath() {
		return itemImageSPath;
	}
	/**
	 * @return the itemName
	 */
	public String getItemName() {
		return itemName;
	}
	/**
	 * @return the newValue
	 */
	public float getNewValue() {
		return newValue;
	}
	/**
	 * @return the prevValue
	 */
	public float getPrevValue() {
		return prevValue;
	}
	/**
	 * @return the regDate
	 */
	public String getRegDate() {
		return regDate;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @return the transType
	 */
	public String getTransType() {
		return transType;
	}
	/**
	 * @return the updDate
	 */
	public String getUpdDate() {
		return updDate;
	}
	/**
	 * @return the userId
	 */
	public long getUserId() {
		return userId;
	}
	/**
	 * @param amount the amount to set
	 */
	public void setAmount(float amount) {
		this.amount = amount;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * @param inventoryDestination the inventoryDestination to set
	 */
	public void setInventoryDestination(String inventoryDestination) {
		this.inventoryDestination = inventoryDestination;
	}
	/**
	 * @param itemImageLPath the itemImageLPath to set
	 */
	public void setItemImageLPath(String itemImageLPath) {
		this.itemImageLPath = itemImageLPath;
	}
	/**
	 * @param itemImageMPath the itemImageMPath to set
	 */
	public void setItemImageMPath(String itemImageMPath) {
		this.itemImageMPath = itemImageMPath;
	}
	/**
	 * @param itemImageSPath the itemImageSPath to set
	 */
	public void setItemImageSPath(String itemImageSPath) {
		this.itemImageSPath = itemImageSPath;
	}
	/**
	 * @param itemName the itemName to set
	 */
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	/**
	 * @param newValue the newValue to set
	 */
	public void setNewValue(float newValue) {
		this.newValue = newValue;
	}
	/**
	 * @param prevValue the prevValue to set
	 */
	public void setPrevValue(float prevValue) {
		this.prevValue = prevValue;
	}
	/**
	 * @param regDate the regDate to set
	 */
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @param transType the transType to set
	 */
	public void setTransType(String transType) {
		this.transType = transType;
	}
	/**
	 * @param updDate the updDate to set
	 */
	public void setUpdDate(String updDate) {
		this.updDate = updDate;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	
}
