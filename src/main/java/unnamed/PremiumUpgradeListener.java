package unnamed;

/**
 * Told by a premium screen (redeem code, buy premium) that the user's premium state changed, so
 * the screen that opened it reloads its premium data.
 */
public interface PremiumUpgradeListener {
    void onPremiumUpgraded();
}
