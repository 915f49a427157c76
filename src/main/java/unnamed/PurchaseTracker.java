package unnamed;

/**
 * The AppsFlyer purchase events under the second name that the base activity uses: the same
 * class as AppsFlyerTracker, whose static members it inherits.
 */
public class PurchaseTracker extends AppsFlyerTracker {
}
