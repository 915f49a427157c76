package unnamed;

/**
 * The Tag Manager events under the second name that many screens use: the same class as
 * AnalyticsTracker, whose static members it inherits.
 */
public class GtmEvents extends AnalyticsTracker {
}
