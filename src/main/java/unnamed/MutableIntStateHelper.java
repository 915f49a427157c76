/*
 * Static helpers that read and write a Compose MutableIntState either as a boxed object or as a
 * plain int.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty;

import org.jetbrains.annotations.NotNull;

public final class MutableIntStateHelper {
  public static Object getBoxedValue(MutableIntState state) {
      return state.getValue();
  }

  @AutoboxingStateValueProperty(
      preferredPropertyName = "intValue"
  )
  @NotNull
  public static Integer getBoxedInt(MutableIntState state) {
      return state.getIntValue();
  }

  public static int getIntPrimitive(MutableIntState state) {
      return MutableIntStateHelper.getBoxedInt(state);
  }

  public static void setBoxedValue(MutableIntState state, Object value) {
      // The value must be a Number, or the cast throws; null throws when unboxed, and a Double 2.9
      // is stored as 2 because intValue truncates.
      int intValue = ((Number)value).intValue();
      state.setValue(intValue);
  }

  @AutoboxingStateValueProperty(
      preferredPropertyName = "intValue"
  )
  public static void setBoxedInt(MutableIntState state, int value) {
      state.setIntValue(value);
  }

  public static void setIntPrimitive(MutableIntState state, int value) {
      MutableIntStateHelper.setBoxedInt(state, value);
  }
}
