package unnamed;

/**
 * The analytics facade under the second name that most screens use: the same class as
 * Analytics, whose static members it inherits.
 */
public class AnalyticsLogger extends Analytics {
}
