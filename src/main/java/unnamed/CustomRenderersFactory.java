/*
 * Builds ExoPlayer renderers that prefer extension decoders. Each build method first adds its own
 * MediaCodec renderer to out, wired to decoderSelector, and then lets DefaultRenderersFactory
 * append its usual renderers, so the custom renderer comes earlier in the list. decoderSelector
 * answers raw PCM audio with one fixed software decoder entry and passes every other MIME type to
 * MediaCodecUtil's normal query.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomRenderersFactory extends DefaultRenderersFactory {
  public static final String TAG = "CustomRenderersFactory";

  /**
   * Constructs a CustomRenderersFactory.
   *
   * @param context the context used to build renderers
   */
  public CustomRenderersFactory(Context context) {
    super(context);
    // With this mode the base factory puts extension renderers ahead of its own MediaCodec
    // renderers in the part of the list it adds.
    setExtensionRendererMode(EXTENSION_RENDERER_MODE_PREFER);
  }

  @Override
  public void buildAudioRenderers(
      Context context,
      int extensionRendererMode,
      MediaCodecSelector mediaCodecSelector,
      boolean enableDecoderFallback,
      AudioSink audioSink,
      Handler eventHandler,
      AudioRendererEventListener eventListener,
      ArrayList<Renderer> out) {
    // This renderer is given decoderSelector, not the mediaCodecSelector parameter, which only
    // reaches the base call below.
    out.add(
        new MediaCodecAudioRenderer(
            context,
            decoderSelector,
            enableDecoderFallback,
            eventHandler,
            eventListener,
            audioSink));
    // Called after the add above, so the base renderers follow the custom audio renderer in out.
    super.buildAudioRenderers(
        context,
        extensionRendererMode,
        mediaCodecSelector,
        enableDecoderFallback,
        audioSink,
        eventHandler,
        eventListener,
        out);
  }

  @Override
  public void buildVideoRenderers(
      Context context,
      int extensionRendererMode,
      MediaCodecSelector mediaCodecSelector,
      boolean enableDecoderFallback,
      Handler eventHandler,
      VideoRendererEventListener eventListener,
      long allowedVideoJoiningTimeMs,
      ArrayList<Renderer> out) {
    // The final 50 is the maximum number of dropped frames between reports to eventListener.
    out.add(
        new MediaCodecVideoRenderer(
            context,
            decoderSelector,
            allowedVideoJoiningTimeMs,
            enableDecoderFallback,
            eventHandler,
            eventListener,
            50));
    super.buildVideoRenderers(
        context,
        extensionRendererMode,
        mediaCodecSelector,
        enableDecoderFallback,
        eventHandler,
        eventListener,
        allowedVideoJoiningTimeMs,
        out);
  }

  public final MediaCodecSelector decoderSelector =
      new MediaCodecSelector() {
        @Override
        public List<MediaCodecInfo> getDecoderInfos(
            String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder)
            throws MediaCodecUtil.DecoderQueryException {
          // For raw audio the answer ignores the secure and tunneling flags and holds a single
          // entry with no capabilities, marked software-only and not hardware accelerated.
          if (mimeType.equals(MimeTypes.AUDIO_RAW)) {
            return Collections.singletonList(
                MediaCodecInfo.newInstance(
                    "OMX.google.raw.decoder",
                    MimeTypes.AUDIO_RAW,
                    MimeTypes.AUDIO_RAW,
                    null,
                    false,
                    true,
                    false,
                    false,
                    false));
          } else {
            // Any DecoderQueryException from the platform query propagates to the calling
            // renderer.
            return MediaCodecUtil.getDecoderInfos(
                mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
          }
        }
      };
}
