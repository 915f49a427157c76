/*
 * Gives Java callers static entry points to the Compose lookahead position lookup. One forwards
 * every argument to the mangled LookaheadScopeKt helper. The other fills Kotlin default arguments
 * chosen by a bit mask and then calls the scope's own method.
 */
package unnamed;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LookaheadScope;
import androidx.compose.ui.layout.LookaheadScopeKt;

import org.jetbrains.annotations.NotNull;

public final class LookaheadPositionKt {
   public static long localLookaheadPositionOf(LookaheadScope scope, @NotNull LayoutCoordinates relativeToLookaheadCoordinates, @NotNull LayoutCoordinates coordinates, long relativeToSelf, boolean checkBounds) {
      return LookaheadScopeKt.localLookaheadPositionOf_Fgt4K4Q(scope, relativeToLookaheadCoordinates, coordinates, relativeToSelf, checkBounds);
   }

   // Applies the Kotlin default arguments selected by the mask bits.
   public static long localLookaheadPositionOf$default(LookaheadScope scope, LayoutCoordinates relativeToLookaheadCoordinates, LayoutCoordinates coordinates, long relativeToSelf, boolean checkBounds, int mask, Object superCall) {
      // A non-null superCall means a super call with defaults, which this entry point rejects.
      if (superCall != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: localLookaheadPositionOf-au-aQtc");
      } else {
         // Mask bit 2 replaces relativeToSelf with the packed zero Offset and bit 4 sets
         // checkBounds to true; mask 6 applies both defaults, and mask 0 keeps the caller's
         // values.
         if ((mask & 2) != 0) {
            relativeToSelf = Offset.Companion.getZero_F1C5BW0();
         }

         if ((mask & 4) != 0) {
            checkBounds = true;
         }

         return scope.localLookaheadPositionOf_au_aQtc(relativeToLookaheadCoordinates, coordinates, relativeToSelf, checkBounds);
      }
   }
}
