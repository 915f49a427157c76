/*
 * Links refreshSchedule's fetch to alarm scheduling. On success it resolves through
 * ResolvedPrayerListener; on error it falls back to scheduleAlarms, which fetches again.
 */
package com.obdato.musik.adzan;

import android.content.Context;

import com.obdato.musik.model.AdzanBimas;

/**
 * Callback untuk refresh schedule
 */
class AdzanRefreshCallback implements AdzanAPI.BimasCallback {
    /**
     * Package-visible so ResolvedPrayerListener can reach the manager and context.
     */
    final AdzanManager manager;
    final Context context;

    AdzanRefreshCallback(AdzanManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onSuccess(AdzanBimas schedule) {
        manager.resolveNextPrayer(new ResolvedPrayerListener(this));
    }

    @Override
    public void onError(String message) {
        manager.scheduleAlarms(context);
    }
}
