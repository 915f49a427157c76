package com.fenbetro;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * A class that launches a {@link BackgroundWork} on a non-UI thread and, when it
 * finishes, reports the result to a {@link Completion} on the UI thread.
 * 
 * The launching context is kept only through a weak reference. The {@link Completion}'s
 * <code>onSuccess</code> or <code>onError</code> methods are called only while this
 * reference still returns the context; once it returns null they are not called.
 * 
 * <pre><code>
 *  Task&lt;Long&gt; task = new Task&lt;Long&gt;(getContext(),      //Launching Context (a Fragment or an Activiy). 
 *		 new BackgroundWork&lt;Long&gt;() {               //The background task that will be executed in background
 *				&#064;Override
 *				public Long doInBackground() {
 *
 *					return downloadDataFromServer();
 *				}
 *		 }, 
 *		 new Completion&lt;Long&gt;() {                   //receives the result on the UI thread
 *				&#064;Override
 *				public void onSuccess(Context context, Long result) {
 *          //operations on UI thread associated to Host Fragment
 *			    //update UI or start a loading icon on the Header
 *	 	   	    setupUI(result);
 *				}
 *
 *				&#064;Override
 *				public void onError(Context context, Exception e) {
 *					//operations on UI thread associated to Host Fragment
 *					//remove any loading icon or show some error
 *					error();
 *				}
 *		});
 *
 *		task.execute();
 * </code></pre>
 * 
 * <p>The execution can be cancelled with {@link #cancel(boolean)}; a cancelled task reports nothing.</p> 
 * 
 * @param <T> the type of the result
 */
public  class Task<T> extends AbstractTask<T> {
	/**
	 * May be null, in which case no result is reported.
	 */
	private Completion<T> completion;
	/**
	 * Weak so a running task does not keep an Activity or Fragment alive. If the context is
	 * collected first, the result is silently dropped.
	 */
	private WeakReference<Context> weakContext;

	public Task(Context context, final BackgroundWork<T> backgroundWork, final Completion<T> completion) {
		super(backgroundWork);
		this.weakContext = new WeakReference<Context>(context);
		this.completion = completion;
	}

	@Override
	public void onError(Exception e) {
		// Read once into a local so the context cannot be cleared between the null check and the
		// call.
		Context context = weakContext.get();
		if (completion != null && context != null)
			completion.onError(context, e);
	}

	/**
	 * Same rule as onError: it only reports while both the completion and the context are still
	 * present.
	 */
	@Override
	public void onSuccess(T result){
		Context context = weakContext.get();
		if (completion != null && context != null)
			completion.onSuccess(context, result);
	}
}
