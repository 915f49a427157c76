/*
 * Static helper whose setPlaybackParameters takes a renderer and two speeds but has an empty body,
 * so it changes nothing.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.Renderer;

/** Renderer utility methods. */
public final class RendererPlaybackParams {

  public static void setPlaybackParameters(
      Renderer renderer, float speed, float targetPlaybackSpeed)
      throws ExoPlaybackException {}
}
