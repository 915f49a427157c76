/*
 * Wraps one android-async-http RequestHandle; getHandle returns null until setHandle is called.
 */
package com.lorvidor.sdk.data;

public class RequestHandle {
	com.loopj.android.http.RequestHandle handle;
	public com.loopj.android.http.RequestHandle getHandle() {
		return handle;
	}
	public void setHandle(com.loopj.android.http.RequestHandle handle) {
		this.handle = handle;
	}
}
