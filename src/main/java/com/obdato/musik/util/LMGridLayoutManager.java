/*
 * A GridLayoutManager that turns off predictive item animations and catches an
 * IndexOutOfBoundsException thrown during child layout, writing a Crashlytics log line instead of
 * crashing.
 */
package com.obdato.musik.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class LMGridLayoutManager extends GridLayoutManager {
    public static final String TAG = LMGridLayoutManager.class.getSimpleName();

    public LMGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LMGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public LMGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With false, RecyclerView skips the predictive pre-layout pass and falls back to simple
        // item animations.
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
