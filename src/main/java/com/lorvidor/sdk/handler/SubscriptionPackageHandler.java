/*
 * Callback base; both methods are empty until overridden.
 */
package com.lorvidor.sdk.handler;

import com.lorvidor.sdk.data.SubscriptionPackage;

import java.util.ArrayList;

/**
 * Result of MelOnSDK.getSubscriptionPackage.
 */
public class SubscriptionPackageHandler {
    /**
     * Gets the packages as a list.
     */
    public void onSubscriptionPackageSuccessfull(ArrayList<SubscriptionPackage> subscriptionPackages) {
    }

    public void onSubscriptionPackageFailed(String errorMessage, int errorCode) {
    }
}
