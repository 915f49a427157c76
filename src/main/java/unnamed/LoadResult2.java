/*
 * Holds the outcome of one load: the request, its data source and metadata, plus an error field
 * and a value field. The constructor sets all five fields, and the getters return them as stored.
 */
package unnamed;

public class LoadResult2<T>{
    public Exception error;
    public HttpRequest request;
    public T value;
    public DataSource3 source;
    public Metadata metadata;

    public LoadResult2(HttpRequest request, DataSource3 source, Metadata metadata, Exception error, T value) {
        this.request = request;
        this.source = source;
        this.metadata = metadata;
        this.error = error;
        this.value = value;
    }

    public Exception getError() {
        return error;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public T getValue() {
        return value;
    }

    public DataSource3 getSource() {
        return source;
    }
}
