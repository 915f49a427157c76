/*
 * Keeps a process-wide static list of streaming handles that callers add to, look up by index,
 * remove or clear.
 */
package com.lorvidor.sdk.data;

import java.util.ArrayList;

public class RequestStreaming {
	static ArrayList<RequestStreamingHandle> allHandler = new ArrayList<RequestStreamingHandle>();

	
	public static void addHandle(RequestStreamingHandle handle){
		allHandler.add(handle);
	}
	
	public static void removeHandle(RequestStreamingHandle handle){
		allHandler.remove(handle);
	}
	
	public static ArrayList<RequestStreamingHandle> getAllHandler() {
		return allHandler;
	}
	
	public static RequestStreamingHandle getHandle(int index){
		return allHandler.get(index);
	}
	
	/**
	 * Nulls each handle's task before emptying the list, so a handle still referenced elsewhere no
	 * longer reaches its task.
	 */
	public static void clear(){
		for(int i=0; i<allHandler.size(); i++)
			allHandler.get(i).setStreamingTask(null);
		allHandler.clear();
	}
}
