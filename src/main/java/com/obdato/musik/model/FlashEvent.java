/*
 * Mutable BaseModel subclass that holds an event id, two image path strings and a seq number. It
 * has no behaviour beyond its getters and setters.
 */
package com.obdato.musik.model;

public class FlashEvent extends BaseModel {

	private int eventId;
	private String mainPageImgPath;
	private String eventPageImgPath;
	/**
	 * Any int is accepted; the value is 0 until setSeq is called, and this class does no sorting
	 * by it.
	 */
	private int seq;
	
	public FlashEvent() {
		super();
	}
	public int getEventId() {
		return eventId;
	}
	public String getEventPageImgPath() {
		return eventPageImgPath;
	}
	public String getMainPageImgPath() {
		return mainPageImgPath;
	}
	public int getSeq() {
		return seq;
	}
	public void setEventId(int eventId) {
		this.eventId = eventId;
	}
	public void setEventPageImgPath(String eventPageImgPath) {
		this.eventPageImgPath = eventPageImgPath;
	}
	public void setMainPageImgPath(String mainPageImgPath) {
		this.mainPageImgPath = mainPageImgPath;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}

	
}
