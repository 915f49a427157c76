package unnamed;

/**
 * PageContract as the account's subscription screen names its steps: an SMS purchase sent starts
 * a refresh, the operator's delivery report reloads the packages, and a confirmed upgrade sends
 * the purchase SMS (onRefreshPackages).
 */
public interface PurchaseListener extends PageContract {

    @Override
    default void onSmsSent() {
        onRefreshStart();
    }

    @Override
    default void onSmsDelivered() {
        onRetry();
    }

    @Override
    default void onUpgradeConfirmed() {
        onRefreshPackages();
    }

    void onRefreshStart();

    void onRefreshPackages();

    void onRetry();

    void onLoadStart();
}
