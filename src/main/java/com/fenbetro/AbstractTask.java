package com.fenbetro;

import android.os.AsyncTask;

/**
 * Runs one BackgroundWork off the UI thread and then routes to exactly one of onSuccess or onError
 * on the UI thread, or to neither if the task was cancelled.
 */
abstract class AbstractTask<T> extends AsyncTask<Object, Void, T> {

	private Exception exception;

	private BackgroundWork<T> backgroundWork;

	/**
	 * ABstract class implementation of a task that takes care of executing some
	 * {@link #onError(Exception)} if an {@link Exception} occurs and of the
	 * execution of a {@link #onSuccess(Object)} if <code>backgroundWork.doInBackground()</code> is executed successfully
	 * @param backgroundWork an object with a method that has to be run on a non-UI thread
	 */
	public AbstractTask(final BackgroundWork<T> backgroundWork) {
		this.backgroundWork = backgroundWork;
	}

	@Override
	public final T doInBackground(final Object... params) {
		try {
			return backgroundWork.doInBackground();
		} catch (final Exception exception) {
			this.exception = exception;
			return null;
		}
	}

	@Override
	public final void onPostExecute(final T result) {
		// Chooses by the stored exception, not by the result, so a work item that returns null
		// successfully still reaches onSuccess.
		if (!isCancelled())
			if (exception == null)
				onSuccess(result);
			else
				onError(exception);
	}
	
	/** method that is executed if <code>backgroundWork.doInBackground</code> was executed successfully*/
	public abstract void onSuccess(T result) ;
	/** method that is executed <code>backgroundWork.doInBackground</code> throws an unhandled exception*/
	public abstract void onError(Exception e);
}
