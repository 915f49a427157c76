/*
 * Contract for recording in-app display events, JSON event batches and user data, with a debug
 * switch and a flush; DefaultImpls forwards a call to recordInAppEvent, filling in the optional
 * extraData.
 */
package com.pritanor.android.event;

import com.pritanor.android.inapp.DisplayEvent;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.MaybeNull;

/**
 * BaseInterface to be implemented by an event recorder
 */
public interface EventRecorder {

    void recordInAppEvent(int eventCode, @NotNull DisplayEvent displayEvent, @MaybeNull String extraData);

    void recordEvents(@NotNull JSONArray event);

    void recordUserData(@NotNull JSONObject userId);

    void setDebugMode(boolean isDebugMode);

    void flush();

    final class DefaultImpls {
        // Bit 4 of mask means extraData was not passed and takes its default (null)
        public static void recordInAppEvent(EventRecorder eventRecorder, int eventCode, DisplayEvent displayEvent, String extraData, int mask, Object marker) {
            // A non-null marker signals a super call, which this helper rejects instead of
            // forwarding.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: recordInAppEvent");
            }
            // Only the 4 bit of mask is tested: mask 5 gives 5 & 4 = 4, so null is passed; mask 3
            // gives 0, so extraData passes through.
            eventRecorder.recordInAppEvent(eventCode, displayEvent, ((mask & 4) != 0 ? null : extraData));
        }

    }
}
