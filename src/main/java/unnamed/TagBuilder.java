/*
 * Fluent builder whose add methods each return a TagBuilder for chaining. NoOp ignores every
 * argument, returns itself, and renders as an empty string; NO_OP is a shared instance of it.
 */
package unnamed;

public interface TagBuilder {
	TagBuilder NO_OP = new TagBuilder.NoOp();

	TagBuilder addIterable(String key, String value, String negativeValue, Iterable<? extends Item> items);

	TagBuilder addText(String text);

	TagBuilder addValue(Object value);

	<T> TagBuilder addVarargs(String key, String value, String negativeValue, T... items);

	<T> TagBuilder addCollection(String key, String value, String negativeValue, Iterable<T> items);

	TagBuilder addItem(Item item);

	/**
	 * Holds no fields, so one instance serves all callers, and calls through it build nothing.
	 */
	public static final class NoOp implements TagBuilder {
		@Override
		public TagBuilder addIterable(String key, String value, String negativeValue, Iterable<? extends Item> items) {
			return this;
		}

		@Override
		public TagBuilder addText(String text) {
			return this;
		}

		@Override
		public TagBuilder addValue(Object value) {
			return this;
		}

		@Override
		public <T> TagBuilder addVarargs(String key, String value, String negativeValue, T... items) {
			return this;
		}

		@Override
		public <T> TagBuilder addCollection(String key, String value, String negativeValue, Iterable<T> items) {
			return this;
		}

		@Override
		public TagBuilder addItem(Item item) {
			return this;
		}

		@Override
		public String toString() {
			// Empty output, so a no-op builder adds nothing wherever its text is used.
			return "";
		}
	}
}
