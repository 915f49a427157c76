/*
 * Keeps a process-wide static list of download handles that any caller can add to, remove from,
 * read by index or clear.
 */
package com.lorvidor.sdk.data;

import java.util.ArrayList;

public class RequestDownload {
	static ArrayList<RequestDownloadHandle> allHandler = new ArrayList<RequestDownloadHandle>();


	public static void addHandle(RequestDownloadHandle handle){
		allHandler.add(handle);
	}
	
	public static void removeHandle(RequestDownloadHandle handle){
		allHandler.remove(handle);
	}
	
	/**
	 * Returns the live list, so changes made through it act on the registry directly.
	 */
	public static ArrayList<RequestDownloadHandle> getAllHandler() {
		return allHandler;
	}
	
	public static RequestDownloadHandle getHandle(int index){
		return allHandler.get(index);
	}
	
	/**
	 * Nulls each handle's connection, task and both paths before emptying the list, so a handle
	 * still held elsewhere loses those references; isCancelled and isFinish keep their values.
	 */
	public static void clear(){
		for(int i=0; i<allHandler.size(); i++){
			allHandler.get(i).setConnection(null);
			allHandler.get(i).setDownloadTask(null);
			allHandler.get(i).setDrmFilePath(null);
			allHandler.get(i).setDrmLyricPath(null);
		}
		allHandler.clear();
	}

}
