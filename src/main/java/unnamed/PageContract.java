package unnamed;

/**
 * What SubscriptionPurchaseView tells the page that shows it about an SMS purchase. Its pages name
 * the three steps differently (SubscriptionDialog: package selected, purchase confirmed, purchase
 * cancelled; BuyPremiumFragment: idle, cancelled, closed), so each step hands on to the names
 * the pages implement.
 */
public interface PageContract {

    /** The purchase SMS has been sent. */
    default void onSmsSent() {
        onPackageSelected();
    }

    /** The operator has received the purchase SMS. */
    default void onSmsDelivered() {
        onPurchaseCancelled();
    }

    /** The user said yes to the upgrade. */
    default void onUpgradeConfirmed() {
        onPurchaseConfirmed();
    }

    default void onPackageSelected() {
        onIdle();
    }

    default void onPurchaseCancelled() {
        onCancelled();
    }

    default void onPurchaseConfirmed() {
        onClosed();
    }

    default void onIdle() {
    }

    default void onCancelled() {
    }

    default void onClosed() {
    }
}
