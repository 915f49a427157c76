/*
 * Wraps an android-async-http RequestParams and mirrors some entries into a String map. put stores
 * into both, while add writes only to the library object, so getParamsMap never shows entries made
 * with add. Null keys or values are dropped silently.
 */
package com.lorvidor.sdk.data;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class RequestParams  {
	com.loopj.android.http.RequestParams params;
	

	Map<String, String> paramsMap;
	
	/*파라미터를 여기에 보관함*/

	public RequestParams() {
		super();
		params = new com.loopj.android.http.RequestParams();
		paramsMap = new HashMap<String, String>();
	}
	
	public void add(String key, Object value){ 
		if(key!=null && value!=null) {
			params.add(key, String.valueOf(value));
		}
	}
	
	public com.loopj.android.http.RequestParams getParams() {
		return params;
	}



	public Map<String, String> getParamsMap() {
		return paramsMap;
	}


	public void put(String key, Object value){
		if(key!=null && value!=null) {
			params.put(key, value);
			// For example, put("id", 7) passes 7 to the library and stores "7" in the map.
			paramsMap.put(key, String.valueOf(value));
		}
	}
	public void put(String key, Object value, String fileName){ 
		if(key!=null && value!=null) {
			if(value instanceof InputStream) {
				params.put(key, (InputStream)value, fileName);
			} else	params.put(key, value);
			// For an InputStream, the map receives the stream's toString text, not its contents.
			paramsMap.put(key, String.valueOf(value));
		}
	}
	
}
