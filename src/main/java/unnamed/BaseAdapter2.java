package unnamed;

/**
 * Base class of DefaultHandler.
 */
public class BaseAdapter2 {
}
