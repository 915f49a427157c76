package unnamed;

import android.app.slice.SliceSpec;

/**
 * Static utility methods for creating {@link android.app.slice.SliceSpec}s.
 */
public final class SliceSpecs {

  public static SliceSpec createSliceSpec(String slice, int revision) {
    // Arguments pass unchanged to SliceSpec; no validation happens here.
    return new SliceSpec(slice, revision);
  }
}
