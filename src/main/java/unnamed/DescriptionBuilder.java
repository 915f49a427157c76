/*
 * Builds a text description of an Item by writing the characters and strings from
 * AbstractDescription into an Appendable, which defaults to a new StringBuilder.
 */
package unnamed;

import java.io.IOException;

public class DescriptionBuilder extends AbstractDescription {

	public final Appendable appendable;

	public DescriptionBuilder() {
		this(new StringBuilder());
	}

	public DescriptionBuilder(Appendable appendable) {
		this.appendable = appendable;
	}

	public static String describe(Item item) {
		return new DescriptionBuilder().appendDescriptionOf(item).toString();
	}

	public static String asString(Item item) {
		return describe(item);
	}

	@Override
	public void append(char c) {
		try {
			this.appendable.append(c);
		} catch (IOException e) {
			// Appendable declares IOException, so a write failure reaches callers as an unchecked
			// exception.
			throw new RuntimeException("Could not write description", e);
		}
	}

	@Override
	public void append(String text) {
		try {
			this.appendable.append(text);
		} catch (IOException e) {
			throw new RuntimeException("Could not write description", e);
		}
	}

	@Override
	public String toString() {
		// Gives the accumulated text only if the Appendable's toString reports its contents, as
		// StringBuilder does.
		return this.appendable.toString();
	}
}
