/*
 * Mutable BaseModel subclass describing one appreciation gift item: its id, name, description,
 * three image paths, a float amount, a status, an admin, and creation and update dates. Dates and
 * status are kept as Strings without parsing. Objects are built either empty and then filled
 * through the setters, or all at once through the full constructor.
 */
package com.obdato.musik.model;

public class GiftingAppreciation extends BaseModel {
	/**
	 * primary key
	 */
	private int id;
	/**
	 * Appreciation name
	 */
	private String name;
	/**
	 * Appreciation description
	 */
	private String description;
	/**
	 * small image path
	 */
	private String imageSPath;
	/**
	 * medium image path
	 */
	private String imageMPath;
	/**
	 * large image path
	 */
	private String imageLPath;
	/**
	 * value of Appreciation
	 */
	private float amount;
	/**
	 * status row
	 */
	private String status;
	/**
	 * create by
	 */
	private String admin;
	/**
	 * date when row created
	 */
	private String regDate;
	/**
	 * date when row last updated
	 */
	private String updDate;

	/**
	 * Leaves every field at its default: 0 for id and amount, null for all strings.
	 */
	public GiftingAppreciation() {
		super();
	}

	public String getAdmin() {
		return admin;
	}

	/**
	 * The amount is a float, so sums of many amounts may pick up binary rounding error.
	 */
	public float getAmount() {
		return amount;
	}

	public String getDescription() {
		return description;
	}

	public int getId() {
		return id;
	}

	public String getImageLPath() {
		return imageLPath;
	}

	public String getImageMPath() {
		return imageMPath;
	}

	public String getImageSPath() {
		return imageSPath;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the stored text as it is; no date format is enforced here.
	 */
	public String getRegDate() {
		return regDate;
	}

	public String getStatus() {
		return status;
	}

	public String getUpdDate() {
		return updDate;
	}

	public void setAdmin(String admin) {
		this.admin = admin;
	}

	/**
	 * Any float is accepted, including negative values and NaN.
	 */
	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImageLPath(String imageLPath) {
		this.imageLPath = imageLPath;
	}

	public void setImageMPath(String imageMPath) {
		this.imageMPath = imageMPath;
	}

	public void setImageSPath(String imageSPath) {
		this.imageSPath = imageSPath;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUpdDate(String updDate) {
		this.updDate = updDate;
	}

	/**
	 * The parameter order differs from the field order: status, regDate and updDate come before
	 * admin, which is last. Two adjacent String arguments placed the wrong way round still compile
	 * but end up in the wrong fields.
	 */
	public GiftingAppreciation(int id, String name, String description, String imageSPath, String imageMPath, String imageLPath, float amount, String status, String regDate, String updDate, String admin) {
		super();
		this.id = id;
		this.name = name;
		this.description = description;
		this.imageSPath = imageSPath;
		this.imageMPath = imageMPath;
		this.imageLPath = imageLPath;
		this.amount = amount;
		this.status = status;
		this.regDate = regDate;
		this.updDate = updDate;
		this.admin = admin;
	}
	
	
}
