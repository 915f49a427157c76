// Plain stand-in for Google Tag Manager's entry point. The only served copy (play-services-analytics
// 8.4.0) cannot load a container next to play-services-base 18 (its loader extends a class that is
// final there), so this class takes its place with the members the app calls: the data layer is
// the library's own, and a container load answers at once that no container is available.
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public class TagManager {
    private static TagManager instance;
    private final DataLayer dataLayer = new DataLayer();

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        return PendingResults.immediatePendingResult((ContainerHolder) new ContainerHolder() {
            @Override
            public Container getContainer() {
                return null;
            }

            @Override
            public void setContainerAvailableListener(ContainerAvailableListener listener) {
            }

            @Override
            public void refresh() {
            }

            @Override
            public void release() {
            }

            @Override
            public Status getStatus() {
                return new Status(CommonStatusCodes.API_NOT_CONNECTED, "Tag Manager is not available in this build");
            }
        });
    }
}
