/*
 * Fluent header contract that returns the self type U, taking one header or a map of value lists.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface HttpRequestBuilder<U extends HttpRequestBuilder> {

    U withHeader(String name, String value);

    U withHeaders(Map<String, List<String>> headers);
}
