package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiErrorResponse {

    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("status")
    @Expose
    public String status;
    /**
     * A primitive int, so a missing key leaves 0 rather than null.
     */
    @SerializedName("statusCode")
    @Expose
    public int statusCode;
    @SerializedName("detail")
    @Expose
    public String detail;
    @SerializedName("errorCode")
    @Expose
    public String errorCode;
    /**
     * The String fields stay null when their key is absent from the body.
     */
    @SerializedName("errorMessage")
    @Expose
    public String errorMessage;
    @SerializedName("message")
    @Expose
    public String message;

    /**
     * 
     * @return The code
     */
    public String getCode() {
        return code;
    }

    /**
     * 
     * @param code The code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 
     * @return The statusCode
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * 
     * @param statusCode The statusCode
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * 
     * @return The detail
     */
    public String getDetail() {
        return detail;
    }

    /**
     * 
     * @param detail The detail
     */
    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * 
     * @return The errorCode
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * 
     * @param errorCode The errorCode
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 
     * @return The errorMessage
     */
    /** The error's own text, read where no message came. */
    public String getError() {
        return getErrorMessage();
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 
     * @param errorMessage The errorMessage
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * 
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 
     * @param message The message
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
