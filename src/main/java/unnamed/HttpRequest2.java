/*
 * Read-only view of a request: method, path, query, headers, body, socket and a regex Matcher.
 */
package unnamed;

import java.util.regex.Matcher;

public interface HttpRequest2 extends Connection3
{
	CompositeSource getSocket();

	String getPath();

	Matcher getMatcher();

	String getMethod();

	StringMultimap getQuery();

	RequestHeaders getHeaders();

	RequestPayload getBody();
}
