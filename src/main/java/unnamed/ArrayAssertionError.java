/*
 * Wraps an element-level assertion failure so that the message names the path of array indices
 * where two arrays first differed, followed by the cause's own message. For nested arrays the path
 * looks like "[2][0]".
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ArrayAssertionError extends AssertionError {
	private static final long serialVersionUID = 1L;

	public final String prefix;

	public final List<Integer> indices = new ArrayList<>();

	public ArrayAssertionError(String prefix, AssertionError cause, int index) {
		this.prefix = prefix;

		initCause(cause);

		addIndex(index);
	}

	public void addIndex(int index) {
		// Each index goes at the front of the list, so an index added by an outer array level
		// comes before inner ones. Built with index 0 and then given addIndex(2), the path reads
		// [2][0].
		this.indices.add(0, index);
	}

	@Override
	public String getMessage() {
		StringBuilder sb = new StringBuilder();
		if (prefix != null) {
			sb.append(prefix);
		}
		sb.append("arrays first differed at element ");
		for (int i : indices) {
			sb.append("[" + i + "]");
		}
		sb.append("; " + getCause().getMessage());
		return sb.toString();
	}

	@Override
	public String toString() {
		return getMessage();
	}
}
