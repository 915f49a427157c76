/*
 * Sends a streaming notification for one session through the SDK singleton, passing the stored
 * request parameters and a shared handler. The handler runs the base handler's behaviour and then
 * logs success or failure. Exceptions thrown by the SDK call are caught and logged with their
 * message instead of reaching the caller.
 */
package unnamed;

import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.RequestParams;
import com.lorvidor.sdk.handler.StreamingNotifyHandler;

public class StreamingNotifier 
{
	public static final String TAG = "ew3";
	
	public RequestParams params;
	
	public String sessionId;
	
	public StreamingNotifier(RequestParams params, String sessionId)
	{
		this.params = params;
		this.sessionId = sessionId;
	}
	
	public static String getTag() {
		return TAG;
	}
	
	/**
	 * Created with the instance, so every notifyStreaming call on this notifier reuses the same
	 * handler.
	 */
	public StreamingNotifyHandler notifyHandler = new StreamingNotifyHandler()
	{
		/* (non-Javadoc)
		 * @see com.lorvidor.sdk.handler.StreamingNotifyHandler#onNotifySuccessfull()
		 */
		@Override
		public void onNotifySuccessfull() 
		{
			super.onNotifySuccessfull();
			
			Logger.debug(getTag(), "onNotifySuccessfull");
		}
		
		/* (non-Javadoc)
		 * @see com.lorvidor.sdk.handler.StreamingNotifyHandler#onNotifyFailed(java.lang.String, int)
		 */
		@Override
		public void onNotifyFailed(String errorMsg, int errorCode) 
		{
			super.onNotifyFailed(errorMsg, errorCode);
			
			// Only the event is logged; errorMsg and errorCode are not included.
			Logger.error(getTag(), "onNotifyFailed");
		}
	};
	
	public void notifyStreaming()
	{
		try {
			MelOnSDK.getInstance().notifyStreaming(sessionId, params, notifyHandler);
		} catch (Exception e) {
			Logger.error(TAG, "execute Exception: " + e.getMessage());
		}
	}
}
