package unnamed;

/**
 * A ModelResponseListener that takes its failures as ApiError, and also under the chain's later names (onError,
 * onRequestFailed, ...) for a listener that overrides one of those.
 */
public interface AppConfigCallback extends ModelResponseListener {

    @Override
    default void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        onFailure2(requestType, new ApiError(errorResponse));
        onError(requestType, errorResponse);
    }

    default void onFailure2(ApiRequest.RequestType requestType, ApiError error) {
    }
}
