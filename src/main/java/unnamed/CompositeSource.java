package unnamed;

public interface CompositeSource extends BaseConnection, ConnectionSource {
	/**
	 * Redeclared to settle the getRequestBuilder signature inherited from both parent interfaces.
	 */
	@Override
	RequestBuilder getRequestBuilder();
}
