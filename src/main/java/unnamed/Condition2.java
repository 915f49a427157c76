package unnamed;

/**
 * A rule that decides, for a rating query, whether something applies.
 */
public interface Condition2 {
  boolean matches(Query2 query);

  boolean matchesDefault();
}
