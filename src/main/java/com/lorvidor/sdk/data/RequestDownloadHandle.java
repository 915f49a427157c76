/*
 * Bundles the state of one download: its Task, its Connection, two path strings, and cancel and
 * finish flags, all set and read through plain accessors. RequestDownload.clear nulls the task,
 * the connection and both paths but leaves the flags.
 */
package com.lorvidor.sdk.data;

import com.lorvidor.sdk.utils.Connection;
import com.fenbetro.Task;

public class RequestDownloadHandle {

	Task downloadTask;
	Connection connection;
	
	boolean isCancelled = false;
	boolean isFinish;
	/**
	 * Paths start as empty strings, but RequestDownload.clear sets them to null, so readers must
	 * handle both.
	 */
	String drmFilePath = "";
	String drmLyricPath = "";
	public Connection getConnection() {
		return connection;
	}
	public Task getDownloadTask() {
		return downloadTask;
	}
	public String getDrmFilePath() {
		return drmFilePath;
	}
	public String getDrmLyricPath() {
		return drmLyricPath;
	}
	public boolean isCancelled() {
		return isCancelled;
	}
	public boolean isFinish() {
		return isFinish;
	}
	public void setCancelled(boolean isCancelled) {
		this.isCancelled = isCancelled;
	}
	public void setConnection(Connection connection) {
		this.connection = connection;
	}
	public void setDownloadTask(Task downloadTask) {
		this.downloadTask = downloadTask;
	}
	public void setDrmFilePath(String drmFilePath) {
		this.drmFilePath = drmFilePath;
	}
	public void setDrmLyricPath(String drmLyricPath) {
		this.drmLyricPath = drmLyricPath;
	}
	public void setFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}
	
}
