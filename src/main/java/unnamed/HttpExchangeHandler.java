/*
 * Declares a handler for HTTP exchanges together with the message types it consumes. The message
 * classes form one inheritance chain: BaseMessage, ConnectMessage, SocketMessage, ConnectionEvent,
 * RequestEvent, BodyMessage, FailedResponse. Each later type carries every field of those before
 * it, so a FailedResponse can be passed to any method that takes an earlier type.
 */
package unnamed;

public interface HttpExchangeHandler {
    boolean canHandle(SocketMessage message);
    void sendMessage(BaseMessage message);
    void onRequest(RequestEvent event);
    void dispatch(ConnectionEvent event);
    void onResponse(BodyMessage message);
    void onFailure(FailedResponse response);
    BaseFilter execute(ConnectMessage message);

    class BaseMessage {
        public HttpRequest connection;
        /**
         * Each message gets its own TaskLock when it is constructed.
         */
        public TaskLock eventListeners = new TaskLock();
    }

    class ConnectMessage extends BaseMessage {
        public HandshakeCallback handshake;
        public String reason;
        public BaseFilter response;
    }

    class ConnectionEvent extends SocketMessage {
    }

    class RequestEvent extends ConnectionEvent {
    }

    class BodyMessage extends RequestEvent {
        public BodySource body;
    }

    class FailedResponse extends BodyMessage {
        public Exception failure;
    }

    /**
     * Although declared last, this class sits between ConnectMessage and ConnectionEvent in the
     * chain, so every event and body type carries its socket, builder and body handlers.
     */
    class SocketMessage extends ConnectMessage {
        public CompositeSource socket;
        public ResponseBuilder builder;
        public ExceptionHandler requestBody;
        public ExceptionHandler responseBody;
    }

    /**
     * The setters return the builder so that calls can be chained.
     */
    interface ResponseBuilder {
        ResponseBuilder setReason(String reason);
        ResponseBuilder setBody(BodySource body);
        Handshake handshake();
        int getCode();
        String protocol();
        String message();
        ProtocolVersion getVersion();
        BodySource getBody();
        CompositeSource socket();
        ResponseBuilder setCode(int statusCode);
        ResponseBuilder setVersion(ProtocolVersion version);
        ResponseBuilder message(String reason);
        ResponseBuilder setHandshake(Handshake handshake);
    }
}
