/*
 * Offers a merge hook for snapshot state records. mergeRecord returns null for every input.
 * mergeRecordOrNull passes its four arguments to mergeRecord and returns that result.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.snapshots.StateObject;
import androidx.compose.runtime.snapshots.StateRecord;

import org.jetbrains.annotations.NotNull;

public final class SnapshotStateUtils {

    @Nullable
    public static StateRecord mergeRecord(StateObject stateObject, @NotNull StateRecord previous, @NotNull StateRecord current, @NotNull StateRecord applied) {
        return null;
    }

    public static StateRecord mergeRecordOrNull(StateObject stateObject, StateRecord previous, StateRecord current, StateRecord applied) {
        return mergeRecord(stateObject, previous, current, applied);
    }
}
