package unnamed;

/**
 * An ApiErrorResponse as the AppConfigCallback listeners receive it.
 */
public class ApiError extends ApiErrorResponse {

    public ApiError() {
    }

    public ApiError(ApiErrorResponse response) {
        if (response != null) {
            code = response.code;
            status = response.status;
            statusCode = response.statusCode;
            detail = response.detail;
            errorCode = response.errorCode;
            errorMessage = response.errorMessage;
            message = response.message;
        }
    }

    /**
     * The detail when the server sent one, else the message.
     */
    public String getDescription() {
        return detail != null ? detail : message;
    }
}
