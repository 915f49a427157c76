/*
 * Describes a streaming or playback failure as an integer code plus name, message and detail
 * strings. The main constructor takes fixed texts for codes 1 to 4, 8 and 10. For codes 5, 6, 7
 * and 9 only the name is fixed, and the message and detail come from the caller. Any other code
 * leaves all three strings null. The SDK-error constructor starts from the stream-failed code and
 * then, given a non-null error, replaces the texts with the error's name and string form.
 */
package unnamed;

import com.lorvidor.sdk.streaming.StreamingTask;

public class StreamingError 
{
	/**
	 * Codes 1 to 10 each pair with a name constant and, for some, message and detail constants;
	 * the int constructor below picks them by code.
	 */
	public static final String UNKNOWN_MEDIA_ERROR_NAME = "MEDIA_ERROR_UNKNOWN";
	
	public final static int UNKNOWN_MEDIA_ERROR_CODE = 8;
	
	public static final String UNKNOWN_MEDIA_ERROR_MESSAGE = "Media unknown error";
	
	public static final String UNSPECIFIED_PLAYER_ERROR_MESSAGE = "Unspecified media player error.";
	
	public final static int STREAMING_LIMITATION_CODE = 9;
	
	public static final String STREAMING_LIMITATION_NAME = "LIMITATION_STREAMING";
	
	public static final String ALACARTE_LIMITATION_MESSAGE = "Limitation Alacarte";
	
	public static final String ALACARTE_LIMITATION_DETAIL = "Limitation Alacarte";
	
	public final static int ALACARTE_LIMITATION_CODE = 10;
	
	public static final String ALACARTE_LIMITATION_NAME = "LIMITATION_ALACARTE";
	
	public final static int DRM_SOURCE_FAILED_CODE = 1;
	
	public static final String DRM_SOURCE_FAILED_NAME = "SDK_DRM_GET_SOURCE_FAILED";
	
	public static final String DRM_SOURCE_FAILED_MESSAGE = "SDK getDRMSource failed";
	
	public static final String DRM_SOURCE_FAILED_DETAIL = "Offline song - Failed to retrieve offline source by SDK";
	
	public final static int STREAM_FAILED_CODE = 2;
	
	public static final String STREAM_FAILED_NAME = "SDK_GET_STREAM_FAILED";
	
	public static final String STREAM_FAILED_MESSAGE = "SDK getStreaming failed";
	
	public static final String STREAM_INVALID_SESSION_DETAIL = "SDK getStreaming return invalid sessionId";
	
	public static final String STREAM_FAILED_DETAIL = "Online song - Failed to get stream source by SDK";
	
	public final static int DATA_SOURCE_INIT_CODE = 3;
	
	public static final String DATA_SOURCE_INIT_NAME = "APP_ERROR_INITIALIZE_DATA_SOURCE";
	
	public static final String DATA_SOURCE_INIT_MESSAGE = "App error failed to initialize data source";
	
	public static final String DATA_SOURCE_INIT_DETAIL = "Failed to initialize data source before getting streaming and preparing player";
	
	public final static int PREPARE_FAILED_CODE = 4;
	
	public static final String PREPARE_FAILED_NAME = "NETWORK_ERROR_PREPARE_FAILED";
	
	public static final String PREPARE_FAILED_MESSAGE = "Network error failed to prepare";
	
	public static final String PREPARE_FAILED_DETAIL = "Failed to prepare media player with streaming path";
	
	public final static int SOURCE_ERROR_CODE = 5;
	
	public static final String SOURCE_ERROR_NAME = "MEDIA_ERROR_TYPE_SOURCE";
	
	public final static int UNEXPECTED_ERROR_CODE = 7;
	
	public static final String UNEXPECTED_TYPE_ERROR_NAME = "MEDIA_ERROR_TYPE_UNEXPECTED";
	
	public final static int RENDERER_ERROR_CODE = 6;
	
	public static final String RENDERER_ERROR_NAME = "MEDIA_ERROR_TYPE_RENDERER";
	
	public String errorName;
	
	public String errorDetail;
	
	public String errorMessage;
	
	public int errorCode;
	
	public StreamingError(StreamingTask.STREAMING_ERROR error, String errorDetails)
	{
		// Starting from the complete stream-failed texts means a null error still yields a full
		// code-2 description.
		this(StreamingError.STREAM_FAILED_CODE);
		if (null != error)
		{
			this.errorName = error.name();
			this.errorMessage = error.toString();
			// The caller's detail replaces the default even when it is null.
			this.errorDetail = errorDetails;
		}
	}
	
	public String getErrorName() {
		return errorName;
	}

	public String getErrorDetail() {
		return errorDetail;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * The setters change fields independently, so a caller can make the name or texts disagree
	 * with errorCode.
	 */
	public void setErrorName(String errorName) {
		this.errorName = errorName;
	}

	public void setErrorDetail(String errorDetail) {
		this.errorDetail = errorDetail;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public StreamingError(int errorCode)
	{
		// With null message and detail, codes 5, 6, 7 and 9 end up with only a name, e.g. new
		// StreamingError(5) has name MEDIA_ERROR_TYPE_SOURCE and null message and detail.
		this(errorCode, null, null);
	}
	
	public StreamingError(int errorCode, String message, String details)
	{
		this.errorCode = errorCode;
		// For fixed-text codes the message and details arguments are ignored, e.g. (2, "x", "y")
		// still gets the stream-failed texts.
		switch (errorCode)
		{
		case STREAM_FAILED_CODE: 
			this.errorName = STREAM_FAILED_NAME;
			this.errorMessage = STREAM_FAILED_MESSAGE;
			this.errorDetail = STREAM_FAILED_DETAIL;
			break;
		case DATA_SOURCE_INIT_CODE: 
			this.errorName = DATA_SOURCE_INIT_NAME;
			this.errorMessage = DATA_SOURCE_INIT_MESSAGE;
			this.errorDetail = DATA_SOURCE_INIT_DETAIL;
			break;
		case PREPARE_FAILED_CODE:
			this.errorName = PREPARE_FAILED_NAME;
			this.errorMessage = PREPARE_FAILED_MESSAGE;
			this.errorDetail = PREPARE_FAILED_DETAIL;
			break;
		case SOURCE_ERROR_CODE:
			this.errorName = SOURCE_ERROR_NAME;
			this.errorMessage = message;
			this.errorDetail = details;
			break;
		case UNEXPECTED_ERROR_CODE:
			this.errorName = UNEXPECTED_TYPE_ERROR_NAME;
			this.errorMessage = message;
			this.errorDetail = details;
			break;
		case DRM_SOURCE_FAILED_CODE:
			this.errorName = DRM_SOURCE_FAILED_NAME;
			this.errorMessage = DRM_SOURCE_FAILED_MESSAGE;
			this.errorDetail = DRM_SOURCE_FAILED_DETAIL;
			break;
		case RENDERER_ERROR_CODE:
			this.errorName = RENDERER_ERROR_NAME;
			this.errorMessage = message;
			this.errorDetail = details;
			break;
		case UNKNOWN_MEDIA_ERROR_CODE:
			this.errorName = UNKNOWN_MEDIA_ERROR_NAME;
			this.errorMessage = UNKNOWN_MEDIA_ERROR_MESSAGE;
			this.errorDetail = UNSPECIFIED_PLAYER_ERROR_MESSAGE;
			break;
		case STREAMING_LIMITATION_CODE:
			this.errorName = STREAMING_LIMITATION_NAME;
			this.errorMessage = message;
			this.errorDetail = details;
			break;
		case ALACARTE_LIMITATION_CODE:
			this.errorName = ALACARTE_LIMITATION_NAME;
			this.errorMessage = ALACARTE_LIMITATION_MESSAGE;
			this.errorDetail = ALACARTE_LIMITATION_DETAIL;
			break;
		// Unlisted codes keep errorCode but leave name, message and detail null.
		default:
			break;
		}
	}
	
	
}
