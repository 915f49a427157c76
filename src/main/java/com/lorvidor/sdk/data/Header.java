/*
 * Holds a header's name, value and parsed elements as three independent fields. Nothing keeps
 * elements consistent with value, so a caller that changes one must update the other.
 */
package com.lorvidor.sdk.data;

import cz.msebera.android.httpclient.HeaderElement;

public class Header {
	private HeaderElement[] elements;
	private String name;
	private String value;
	
	public HeaderElement[] getElements() {
		return elements;
	}
	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
	public void setElements(HeaderElement[] elements) {
		this.elements = elements;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setValue(String value) {
		this.value = value;
	}

}
