package unnamed;

/**
 * An element that carries a text value.
 */
public interface TestDescription {
  String getValue();
}
