/*
 * Hook points for track selection that do nothing; shouldCancelChunkLoad always answers false, so
 * no chunk load is ever cancelled through it.
 */
package unnamed;

import androidx.media3.exoplayer.source.chunk.Chunk;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

import java.util.List;

public final class TrackSelectionHooks {
      public static boolean shouldCancelChunkLoad(ExoTrackSelection selection, long positionUs, Chunk chunk, List queue) {
          return false;
      }

      public static void onTrackReleased(ExoTrackSelection selection) {
      }

      public static void onTrackSelected(ExoTrackSelection selection) {
      }

      public static void onTrackSelectionChanged(ExoTrackSelection selection, boolean value) {
      }
}
