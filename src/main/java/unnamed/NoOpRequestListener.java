package unnamed;

/**
 * A no-op {@link HttpExchangeHandler} implementation that can be extended.
 */
public class NoOpRequestListener implements HttpExchangeHandler {

	@Override
	public boolean canHandle(HandleData data) {
		// Declines everything. A subclass that overrides this should also override execute, which
		// returns null here.
		return false;
	}

	@Override
	public BaseFilter execute(ExecuteData data) {
		return null;
	}

	@Override
	public void onRequest(RequestData data) {

	}

	@Override
	public void onResponse(ResponseData data) {

	}

	@Override
	public void onFailure(FailureData data) {

	}

	@Override
	public void dispatch(DispatchData data) {

	}

	@Override
	public void sendMessage(MessageData data) {

	}
}
