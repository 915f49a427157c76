/*
 * Schedules alarms once AdzanManager has resolved the prayers. With a next prayer, it schedules
 * that one and then all seven of the manager's times, which the fetch that triggered the resolve
 * has just set. Without one, it hands off to scheduleAlarms.
 */
package com.obdato.musik.adzan;

import unnamed.AdzanAlarms;
import unnamed.PrayerTime;

/**
 * Callback untuk resolved prayers
 */
class ResolvedPrayerListener implements AdzanManager.PrayerResolveCallback {
    private final AdzanRefreshCallback refreshCallback;

    ResolvedPrayerListener(AdzanRefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    @Override
    public void onPrayersResolved(PrayerTime current, PrayerTime next) {
        if (next != null) {
            AdzanAlarms.scheduleAlarm(next, refreshCallback.context);
            AdzanAlarms.scheduleAlarm(refreshCallback.manager.getImsak(), refreshCallback.context);
            AdzanAlarms.scheduleAlarm(refreshCallback.manager.getSubuh(), refreshCallback.context);
            AdzanAlarms.scheduleAlarm(refreshCallback.manager.getTerbit(), refreshCallback.context);
            AdzanAlarms.scheduleAlarm(refreshCallback.manager.getDzuhur(), refreshCallback.context);
            AdzanAlarms.scheduleAlarm(refreshCallback.manager.getAshar(), refreshCallback.context);
            AdzanAlarms.scheduleAlarm(refreshCallback.manager.getMaghrib(), refreshCallback.context);
            AdzanAlarms.scheduleAlarm(refreshCallback.manager.getIsya(), refreshCallback.context);
        } else {
            // scheduleAlarms fetches and resolves with its own anonymous callbacks, so this path
            // does not re-enter this class.
            refreshCallback.manager.scheduleAlarms(refreshCallback.context);
        }
    }
}
