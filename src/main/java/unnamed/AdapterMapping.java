package unnamed;

/**
 * The tag under which a composed adapter knows one of its child adapters.
 */
public class AdapterMapping {
}
