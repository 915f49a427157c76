/*
 * A LinearLayoutManager with the same two guards as LMGridLayoutManager: predictive item
 * animations are off, and an IndexOutOfBoundsException during child layout is recorded in the
 * Crashlytics log instead of crashing the app.
 */
package com.obdato.musik.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class LMLinearLayoutManager extends LinearLayoutManager {
    public static final String TAG = LMLinearLayoutManager.class.getSimpleName();

    public LMLinearLayoutManager(Context context) {
        super(context);
    }

    public LMLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LMLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false spares RecyclerView the extra predictive pre-layout pass when items
        // change.
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            FirebaseCrashlytics.getInstance().log("Crash when calling super.onLayoutChildren");
        }
    }
}
