/*
 * Each getErrors overload, for a request, response or session, returns the shared empty list
 * unless a subclass overrides it.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public  abstract   class ErrorProvider {
	final public static List<Exception> EMPTY_ERRORS = Collections.EMPTY_LIST;

	public List<Exception> getErrors(Request requests) {
		return EMPTY_ERRORS;
	}

	public List<Exception> getErrors(Response responses) {
		return EMPTY_ERRORS;
	}

	public List<Exception> getErrors(Session session) {
		return EMPTY_ERRORS;
	}
	
}
