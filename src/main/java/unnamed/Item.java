package unnamed;

/**
 * Something that can describe itself to a TagBuilder.
 */
public interface Item {
  void describeTo(TagBuilder description);
}
