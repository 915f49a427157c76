/*
 * Joins Connection3 and Connection2, narrowing getRequestBuilder to return a RequestBuilder.
 */
package unnamed;

public interface CompositeSource extends Connection3, Connection2 {
	@Override
	RequestBuilder getRequestBuilder();
}
