/*
 * Gives media3 one fresh WAV extractor per call, so this factory parses only WAV input.
 */
package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.wav.WavExtractor;

/** Factory for {@link WavExtractor} instances. */
public final class WavExtractorsFactory implements ExtractorsFactory {

  @Override
  public final Extractor[] createExtractors() {
    return new Extractor[] {new WavExtractor()};
  }

}
