/*
 * Reduces descriptions to characters: every text, value and list is broken down into single chars
 * passed to the abstract append(char), which a subclass turns into output. addValue picks a
 * literal form by runtime type, and addCollection and addVarargs send each element back through
 * addValue. addIterable lets each Item describe itself through addItem. Every builder method
 * returns this, so calls can be chained.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

/**
 * A TagBuilder that writes its text through append; values are written as literals (strings
 * quoted and escaped, characters in single quotes, other values in angle brackets, arrays as
 * lists), and lists of items or values as start, items joined by separator, end.
 */
public abstract class AbstractDescription implements TagBuilder {
  /**
   * The only output sink: append(String) and every builder method end here, one char at a time.
   */
  public abstract void append(char c);

  public void append(String text) {
    for (int i = 0; i < text.length(); i++) {
      append(text.charAt(i));
    }
  }

  public TagBuilder appendDescriptionOf(Item item) {
    return addItem(item);
  }

  @Override
  public TagBuilder addText(String text) {
    append(text);
    return this;
  }

  @Override
  public TagBuilder addItem(Item item) {
    item.describeTo(this);
    return this;
  }

  @Override
  public TagBuilder addValue(Object value) {
    if (value == null) {
      append("null");
    } else if (value instanceof String) {
      append('"');
      for (char c : ((String) value).toCharArray()) {
        appendEscaped(c);
      }
      append('"');
    } else if (value instanceof Character) {
      append('\'');
      appendEscaped((Character) value);
      append('\'');
    } else if (value instanceof Short) {
      append('<');
      append(String.valueOf(value));
      append("s>");
    } else if (value instanceof Long) {
      append('<');
      append(String.valueOf(value));
      append("L>");
    } else if (value instanceof Float) {
      append('<');
      append(String.valueOf(value));
      append("F>");
    } else if (value.getClass().isArray()) {
      // Reflection also reads primitive arrays, boxing each element, so int[]{1, 2} becomes [<1>,
      // <2>]; nested arrays recurse through addValue.
      int length = java.lang.reflect.Array.getLength(value);
      Object[] items = new Object[length];
      for (int i = 0; i < length; i++) {
        items[i] = java.lang.reflect.Array.get(value, i);
      }
      addVarargs("[", ", ", "]", items);
    } else {
      append('<');
      append(String.valueOf(value));
      append('>');
    }
    return this;
  }

  @Override
  public <T> TagBuilder addVarargs(String start, String separator, String end, T... items) {
    return addCollection(start, separator, end, Arrays.asList(items));
  }

  @Override
  public <T> TagBuilder addCollection(String start, String separator, String end, Iterable<T> items) {
    append(start);
    // The flag writes the separator only between elements, so two elements get one separator and
    // an empty collection writes just start and end.
    boolean separate = false;
    for (T item : items) {
      if (separate) {
        append(separator);
      }
      addValue(item);
      separate = true;
    }
    append(end);
    return this;
  }

  @Override
  public TagBuilder addIterable(String start, String separator, String end, Iterable<? extends Item> items) {
    append(start);
    Iterator<? extends Item> i = items.iterator();
    while (i.hasNext()) {
      addItem(i.next());
      // Looking ahead with hasNext leaves out the separator after the last item.
      if (i.hasNext()) {
        append(separator);
      }
    }
    append(end);
    return this;
  }

  /**
   * Only double quote, newline, carriage return and tab become backslash escapes; every other
   * char, including a single quote, is written as is.
   */
  private void appendEscaped(char c) {
    switch (c) {
      case '"':
        append("\\\"");
        break;
      case '\n':
        append("\\n");
        break;
      case '\r':
        append("\\r");
        break;
      case '\t':
        append("\\t");
        break;
      default:
        append(c);
    }
  }
}
