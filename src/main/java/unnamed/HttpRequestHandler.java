/*
 * Handles one incoming HTTP request on a CompositeSource. attachSocket feeds the socket's data
 * through a LineReader into headerCallback, which takes the first line as the status line and
 * collects header lines until a bare carriage return. It then picks and starts a body and calls
 * the subclass's onHeadersReceived. Pause, resume and the data callback are delegated to the
 * socket, and errors end in report.
 */
package unnamed;

import java.util.regex.Matcher;

public abstract class HttpRequestHandler extends FilteredDataEmitter implements HttpRequest2, ExceptionHandler {
    public CompositeSource socket;
    public String method;
    public RequestPayload body;
    public Matcher matcher;
    public HeaderMap headers;
    public String statusLine;

    public HttpRequestHandler() {
        headers = new HeaderMap();
    }

    @Override
    public DataHandler getSocketInfo() {
        return socket.getSocketInfo();
    }

    public abstract void onHeadersReceived();

    @Override
    public RequestPayload getBody() {
        return body;
    }

    @Override
    public HeaderMap getHeaders() {
        return headers;
    }

    public String getStatusLine() {
        return statusLine;
    }

    /**
     * Passed to the body parser so that errors raised while reading the body reach this handler's
     * onError.
     */
    public ExceptionHandler errorHandler = new ExceptionHandler() {
        @Override
        public void onError(Exception error) {
            HttpRequestHandler.this.onError(error);
        }
    };

    public void onNotHttp() {
        System.out.println("not http!");
    }

    public LineReader.LineListener headerCallback = new LineReader.LineListener() {
        @Override
        public void onLine(String line) {
            try {
                // The first line becomes the status line; if it lacks "HTTP/", onNotHttp runs and
                // the socket's data callback is cleared.
                if (statusLine == null) {
                    statusLine = line;
                    if (!statusLine.contains("HTTP/")) {
                        onNotHttp();
                        socket.setDataCallback(null);
                    }
                    return;
                }
                // Each further line is added as a header until a line that is only a carriage
                // return, which ends the header block.
                if (!"\r".equals(line)) {
                    headers.add(line);
                    return;
                }
                // ResponseParser's body is preferred, createBody is the subclass hook, and
                // UnknownBody keyed on Content-Type is the fallback, so body is never null when
                // parse starts.
                Connection3 httpSocketInfo = ResponseParser.readResponse(socket, HttpVersion.HTTP_1_1, headers, true);
                body = ResponseParser.createBodyFor(httpSocketInfo, errorHandler,  headers);
                if (body == null) {
                    body = createBody(headers);
                    if (body == null) {
                        body = new UnknownBody(headers.get("Content-Type"));
                    }
                }

                body.parse(httpSocketInfo, errorHandler);
                onHeadersReceived();

            } catch (Exception e) {
                HttpRequestHandler.this.onError(e);
            }
        }
    };

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public CompositeSource getSocket() {
        return socket;
    }

    @Override
    public void onError(Exception error) {
        report(error);
    }

    /**
     * Must be called before data arrives: it replaces the socket's data callback with the line
     * reader and sets a no-op error callback on the socket.
     */
    public void attachSocket(CompositeSource socket) {
        this.socket = socket;

        LineReader liner = new LineReader();
        this.socket.setDataCallback(liner);
        liner.setListener(headerCallback);

        this.socket.setErrorCallback(new ExceptionHandler.NoOpExceptionHandler());
    }

    /**
     * Returns null by default, which leaves the body choice to UnknownBody.
     */
    public RequestPayload createBody(HeaderMap headers) {
        return null;
    }

    @Override
    public boolean isChunked() {
        return this.socket.isChunked();
    }

    @Override
    public boolean isPaused() {
        return this.socket.isPaused();
    }

    @Override
    public Matcher getMatcher() {
        return this.matcher;
    }

    @Override
    public void pause() {
        this.socket.pause();
    }

    @Override
    public void resume() {
        this.socket.resume();
    }

    @Override
    public void setDataCallback(DataHandler callback) {
        socket.setDataCallback(callback);
    }

    @Override
    public String toString() {
        if (headers == null)
            return super.toString();
        return headers.format(statusLine);
    }

}
