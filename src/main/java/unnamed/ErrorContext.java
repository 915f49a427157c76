package unnamed;

/**
 * What an ErrorHandler is told about the place where an error happened.
 */
public interface ErrorContext {
}
