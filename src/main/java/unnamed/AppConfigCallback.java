package unnamed;

/**
 * A ModelResponseListener that takes its failures as ApiError.
 */
public interface AppConfigCallback extends ModelResponseListener {

    @Override
    default void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        onFailure2(requestType, new ApiError(errorResponse));
    }

    default void onFailure2(ApiRequest.RequestType requestType, ApiError error) {
    }
}
