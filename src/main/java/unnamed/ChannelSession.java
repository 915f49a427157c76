/*
 * Adapts a WebSocketConnection to the SessionTransport interface and tags it with a session id.
 * The constructor sets DataHandler.Discard as the socket's data handler. Inbound text is routed to
 * at most one MessageListener, which setMessageListener installs by wrapping it as the socket's
 * text listener. Sending, closing, close handling and connection state are delegated to the
 * socket, and the session always reports itself as persistent.
 */
package unnamed;

public class ChannelSession implements SessionTransport {
    public WebSocketConnection socket;
    public MessageListener listener;
    public String sessionId;

    public ChannelSession(WebSocketConnection socket, String sessionId) {
        this.socket = socket;
        this.sessionId = sessionId;
        
        socket.setDataHandler(new DataHandler.Discard());
    }

    @Override
    public IoServer getServer() {
        return socket.getServer();
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    public void setMessageListener(final MessageListener newListener) {
        // Setting the same listener again returns early, so no second wrapper is installed on the
        // socket.
        if (listener == newListener) {
            return;
        }
        
        if (newListener == null) {
            this.socket.setTextListener(null);
        } else {
            // Each new listener gets its own wrapper that forwards every text frame to onMessage.
            this.socket.setTextListener(new WebSocketConnection.TextListener() {
                @Override
                public void onText(String s) {
                    newListener.onMessage(s);
                }
            });
        }
        
        listener = newListener;
    }

    @Override
    public void disconnect() {
        socket.close();
    }

    @Override
    public void setCloseHandler(ExceptionHandler handler) {
        socket.setCloseHandler(handler);
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public boolean isConnected() {
        return socket.isOpen();
    }

    @Override
    public void send(String content) {
        socket.send(content);
    }

}
