package unnamed;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * One part of a multipart request body: its name, its length and the parameters of its
 * Content-Disposition; handle writes its content to the connection and tells the handler when done.
 */
public abstract class BaseRequest {
    private final String name;
    private final long length;
    private final List<NameValuePair> params;

    public BaseRequest(String name, long length, List<NameValuePair> params) {
        this.name = name;
        this.length = length;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public long length() {
        return length;
    }

    public List<NameValuePair> getParams() {
        return params;
    }

    public abstract void handle(Connection2 connection, ExceptionHandler exceptionHandler);
}
