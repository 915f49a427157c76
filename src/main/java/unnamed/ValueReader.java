package unnamed;

/**
 * Takes the value out of a described element.
 */
public abstract class ValueReader {
  public abstract void read(TestDescription element);
}
