package unnamed;

/**
 * How many values a ValueHint qualifier stands for; ValueHint defaults to one.
 */
public enum Multiplicity {
    one
}
