package unnamed;

import com.obdato.musik.model.ConfigIndividualAds;

/**
 * The ad that AdsManager found for a placement, or why there is none. AdsManager calls onLoaded,
 * which hands on through the names the listeners give it.
 */
public interface AdLoadCallback {

    default void onLoaded(AdsPlacement placement, ConfigIndividualAds ads) {
        onAdLoaded(placement, ads);
    }

    default void onAdLoaded(AdsPlacement placement, ConfigIndividualAds ads) {
        onConfigLoaded(placement, ads);
    }

    default void onConfigLoaded(AdsPlacement placement, ConfigIndividualAds ads) {
        onAdsConfigLoaded(placement, ads);
    }

    default void onAdsConfigLoaded(AdsPlacement placement, ConfigIndividualAds ads) {
        onSuccess(placement, ads);
    }

    default void onSuccess(AdsPlacement placement, ConfigIndividualAds ads) {
    }

    default void onFailure(String error) {
    }
}
