/*
 * canHandle answers false and execute returns null, so a subclass must override both to accept
 * messages or supply a BaseFilter; the five event callbacks ignore their argument.
 */
package unnamed;

/**
 * A no-op {@link HttpExchangeHandler} implementation that can be extended.
 */
public class NoOpRequestListener implements HttpExchangeHandler {

	@Override
	public boolean canHandle(SocketMessage data) {
		return false;
	}

	@Override
	public BaseFilter execute(ConnectMessage data) {
		return null;
	}

	@Override
	public void onRequest(RequestEvent data) {

	}

	@Override
	public void onResponse(BodyMessage data) {

	}

	@Override
	public void onFailure(FailedResponse data) {

	}

	@Override
	public void dispatch(ConnectionEvent data) {

	}

	@Override
	public void sendMessage(BaseMessage data) {

	}
}
