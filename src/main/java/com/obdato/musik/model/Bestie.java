/*
 * Bestie pairs a user id and a parent marker string with a nested UserItem holding that user's
 * profile values. Everything is plain get and set; no method reads or checks another field, and
 * nothing links the outer userId to the UserItem's userId. The profile record is an inner
 * (non-static) class, so creating one in Java code needs an enclosing Bestie instance, for example
 * bestie.new UserItem().
 */
package com.obdato.musik.model;

public class Bestie {
	
	private int userId;
	/**
	 * Kept as a raw string; no method here interprets or validates its value.
	 */
	private String parentYn;
	private UserItem userItem;
	public String getParentYn() {
		return parentYn;
	}
	public int getUserId() {
		return userId;
	}
	public UserItem getUserItem() {
		return userItem;
	}
	public void setParentYn(String parentYn) {
		this.parentYn = parentYn;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setUserItem(UserItem userItem) {
		this.userItem = userItem;
	}
	
	/**
	 * Because it is not static, each UserItem holds a hidden reference to the Bestie that created
	 * it.
	 */
	public class UserItem{
		private String birthday;
		private String email;
		private String eventSmsYN;
		private String gender;
		private String handsetId;
		private String msisdn;
		private String newsMailingYN;
		private String nickname;
		/**
		 * Stored as int but returned as long by its getter; the value is widened, never truncated.
		 */
		private int provinceId;
		private String quizAnswer;
		private String quizId;
		private String receiveRoYN;
		private String regDate;
		private String speedyId;
		private String status;
		private int telcoId;
		private String updDate;
		/**
		 * Separate from Bestie.userId; setting one does not update the other.
		 */
		private int userId;
		private String userType;
		private String webPassword;
		public String getBirthday() {
			return birthday;
		}
		public String getEmail() {
			return email;
		}
		public String getEventSmsYN() {
			return eventSmsYN;
		}
		public String getGender() {
			return gender;
		}
		public String getHandsetId() {
			return handsetId;
		}
		public String getMsisdn() {
			return msisdn;
		}
		public String getNewsMailingYN() {
			return newsMailingYN;
		}
		public String getNickname() {
			return nickname;
		}
		/**
		 * Widens the stored int to long, so callers see the same number in a wider type.
		 */
		public long getProvinceId() {
			return provinceId;
		}
		public String getQuizAnswer() {
			return quizAnswer;
		}
		public String getQuizId() {
			return quizId;
		}
		public String getReceiveRoYN() {
			return receiveRoYN;
		}
		public String getRegDate() {
			return regDate;
		}
		public String getSpeedyId() {
			return speedyId;
		}
		public String getStatus() {
			return status;
		}
		/**
		 * Same int-to-long widening as getProvinceId.
		 */
		public long getTelcoId() {
			return telcoId;
		}
		public String getUpdDate() {
			return updDate;
		}
		/**
		 * Returns long here, while the outer Bestie.getUserId returns int for its own field.
		 */
		public long getUserId() {
			return userId;
		}
		public String getUserType() {
			return userType;
		}
		public String getWebPassword() {
			return webPassword;
		}
		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}
		public void setEmail(String email) {
			this.email = email;
		}
		public void setEventSmsYN(String eventSmsYN) {
			this.eventSmsYN = eventSmsYN;
		}
		public void setGender(String gender) {
			this.gender = gender;
		}
		public void setHandsetId(String handsetId) {
			this.handsetId = handsetId;
		}
		public void setMsisdn(String msisdn) {
			this.msisdn = msisdn;
		}
		public void setNewsMailingYN(String newsMailingYN) {
			this.newsMailingYN = newsMailingYN;
		}
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public void setProvinceId(int provinceId) {
			this.provinceId = provinceId;
		}
		public void setQuizAnswer(String quizAnswer) {
			this.quizAnswer = quizAnswer;
		}
		public void setQuizId(String quizId) {
			this.quizId = quizId;
		}
		public void setReceiveRoYN(String receiveRoYN) {
			this.receiveRoYN = receiveRoYN;
		}
		public void setRegDate(String regDate) {
			this.regDate = regDate;
		}
		public void setSpeedyId(String speedyId) {
			this.speedyId = speedyId;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public void setTelcoId(int telcoId) {
			this.telcoId = telcoId;
		}
		public void setUpdDate(String updDate) {
			this.updDate = updDate;
		}
		public void setUserId(int userId) {
			this.userId = userId;
		}
		public void setUserType(String userType) {
			this.userType = userType;
		}
		public void setWebPassword(String webPassword) {
			this.webPassword = webPassword;
		}
	}

}
