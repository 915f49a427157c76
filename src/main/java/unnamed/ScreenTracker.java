package unnamed;

/**
 * Screen-load and search events for the engagement tracker: SmartechTracker's trackScreenLoad and
 * trackSearch, under the name the search screen and Analytics call.
 */
public class ScreenTracker extends SmartechTracker {
}
