package unnamed;

/**
 * The log facade under the second name that a few files use: the same class as Logger, whose
 * static members it inherits.
 */
public class AppLog extends Logger {
    protected AppLog() {
    }
}
