package unnamed;

/**
 * Base class of DefaultModule.
 */
public class BaseModule {
}
