package com.fenbetro;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * The {@link Tasks} makes easier to execute a task in background and manage the 
 * result of this execution either positive (onSuccess) or negative (onError). 
 * If the execution in background finished successfully 
 * then it return a Bean that can be used for the UI thread, otherwise if the execution 
 * failed (e.g. I/O exception, network exception) it returns an Exception. 
 */
public final class Tasks {
	
	/**
	 * Throwing here also blocks instantiation through reflection. The class only holds static
	 * helpers.
	 */
	private Tasks() {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * This method enable the execution in background of a {@link BackgroundWork} 
	 * and manage the bean or the exception returned using a {@link Completion}. 
	 * The execution is {@link AsyncTask}-based; the result is delivered only while the caller context is still available.
	 * It use the {@link AsyncTask#THREAD_POOL_EXECUTOR} to execute the task in background, so
	 * in case this feature is not available on the current platform then you should
	 * you use {@link #executeInBackground(Context, BackgroundWork, Completion, Executor)} and 
	 * pass a different executor.
	 * 
	 * <pre><code>
	 * Tasks.executeInBackground(getContext(), // the application or Activity context
	 *                          new BackgroundWork &lt;Long&gt;() {
	 *                          		&#064;Override
	 *                          		public Long doInBackground() {
	 *                          
	 *                          			return downloadDataFromServer();
	 *                          		}
	 *                          }, new Completion &lt;Long&gt;() {
	 *                          					&#064;Override
	 *                          							public void onSuccess(Context context,Long result) {
	 *                          								setupUI(result);
	 *                          							}
	 *                          
	 *                          							&#064;Override
	 *                          							public void onError(Context context,Exception e) {
	 *                          								error();
	 *                          							}
	 *                          						});
	 * 
	 * </code>
	 * </pre>
	 * 
	 * @param context the caller Activity or Fragment context
	 */
	@TargetApi(11)
	public static <T> void executeInBackground(Context context, final BackgroundWork<T> backgroundWork, final Completion<T> completion) {
		// Runs tasks in parallel on the shared AsyncTask pool rather than one at a time on the
		// serial default.
		executeInBackground(context, backgroundWork, completion, AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Same as executeInBackground, but returns the Task so the caller can cancel it. A cancelled
	 * task reports to neither callback.
	 */
	@TargetApi(11)
	public static <T> Task executeInBackgroundTask(Context context, final BackgroundWork<T> backgroundWork, final Completion<T> completion) {
		return executeInBackgroundTask(context, backgroundWork, completion, AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * AsyncTask needs executeOnExecutor, which exists from API 11, and it must be called on the UI
	 * thread. Each call builds a new Task because an AsyncTask can run only once.
	 */
	@TargetApi(11)
	public static <T> void executeInBackground(Context context, final BackgroundWork<T> backgroundWork, final Completion<T> completion, Executor myExecutor) {
		new Task<T>(context, backgroundWork, completion).executeOnExecutor(myExecutor);
	}
	/**
	 * Returns the raw Task that is already started. Calling execute on it again would throw, since
	 * an AsyncTask runs once.
	 */
	@TargetApi(11)
	public static <T> Task executeInBackgroundTask(Context context, final BackgroundWork<T> backgroundWork, final Completion<T> completion, Executor myExecutor) {
		Task<T> task = new Task<T>(context, backgroundWork, completion);
		task.executeOnExecutor(myExecutor);
		return task;
	}
}
