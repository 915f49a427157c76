/*
 * Holds one radio banner with its text, action, button settings and a list of images, as plain
 * fields behind getters and setters. Each image is a BannerImage, an inner class with its own id
 * fields and image attributes. No method checks values or links the images back to this banner's
 * id.
 */
package com.obdato.musik.model;

import java.util.ArrayList;

public class BannerRadio extends BaseModel {

	private int id;
	private String title;
	private String description;
	private String action;
	private String actionType;
	private String btnCaption;
	/**
	 * Both boolean flags default to false until set.
	 */
	private boolean active;
	private boolean showBtn;
	/**
	 * Null until setBannerImages is called. The getter returns this same list object rather than a
	 * copy, so changes made by a caller show up in this banner.
	 */
	private ArrayList<BannerImage> bannerImages;

	public String getAction() {
		return action;
	}

	public String getActionType() {
		return actionType;
	}

	public ArrayList<BannerImage> getBannerImages() {
		return bannerImages;
	}

	public String getBtnCaption() {
		return btnCaption;
	}

	public String getDescription() {
		return description;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isShowBtn() {
		return showBtn;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setBannerImages(ArrayList<BannerImage> bannerImages) {
		this.bannerImages = bannerImages;
	}

	public void setBtnCaption(String btnCaption) {
		this.btnCaption = btnCaption;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setShowBtn(boolean showBtn) {
		this.showBtn = showBtn;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Image Sub Class
	 */
	public class BannerImage {
		/**
		 * BannerImage is a non-static inner class, so each instance is bound to an enclosing
		 * BannerRadio; creating one directly requires an outer instance.
		 */
		private int bannerId;
		private int id;
		private String imageFilePath;
		private String imageSizeType;
		private String imageUrl;
		private String mimeType;

		public int getBannerId() {
			return bannerId;
		}

		public int getId() {
			return id;
		}

		public String getImageFilePath() {
			return imageFilePath;
		}

		public String getImageSizeType() {
			return imageSizeType;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getMimeType() {
			return mimeType;
		}

		public void setBannerId(int bannerId) {
			this.bannerId = bannerId;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setImageFilePath(String imageFilePath) {
			this.imageFilePath = imageFilePath;
		}

		public void setImageSizeType(String imageSizeType) {
			this.imageSizeType = imageSizeType;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setMimeType(String mimeType) {
			this.mimeType = mimeType;
		}
	}
}
