/*
 * Static helpers for a ScrollableState. The enabled and locked checks ignore their argument: they
 * report that scrolling is always enabled both ways and never locked. The can and check methods
 * forward to those checks. scroll$default fills in a default priority before calling scroll.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.gestures.ScrollableState;

import kotlin.jvm.functions.Function2;

public final class ScrollableStateHelper {
    public static boolean isBackwardEnabled(ScrollableState scrollableState) {
        return true;
    }

    public static boolean isForwardEnabled(ScrollableState scrollableState) {
        return true;
    }

    public static boolean isBackwardLocked(ScrollableState scrollableState) {
        return false;
    }

    public static boolean isForwardLocked(ScrollableState scrollableState) {
        return false;
    }

    public static boolean canScrollBackward(ScrollableState scrollableState) {
        return ScrollableStateHelper.isBackwardEnabled(scrollableState);
    }

    public static boolean canScrollForward(ScrollableState scrollableState) {
        return ScrollableStateHelper.isForwardEnabled(scrollableState);
    }

    public static boolean checkBackwardLocked(ScrollableState scrollableState) {
        return ScrollableStateHelper.isBackwardLocked(scrollableState);
    }

    public static boolean checkForwardLocked(ScrollableState scrollableState) {
        return ScrollableStateHelper.isForwardLocked(scrollableState);
    }

    /**
     * Bit 1 of mask marks an omitted priority. A non-null superCall is refused with an exception.
     */
    public static Object scroll$default(ScrollableState scrollableState, MutatePriority mutatePriority, Function2 function2, Continuation continuation, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: scroll");
        }
        // With mask 1, any priority passed in is replaced by MutatePriority.Default; with mask 0,
        // it is kept.
        if ((mask & 1) != 0) {
            mutatePriority = MutatePriority.Default;
        }
        return scrollableState.scroll(mutatePriority, function2, continuation);
    }
}
