package unnamed;

/**
 * The header of one MPEG audio frame (MPEG 1, 2 and 2.5, layers I to III): from it, the size of
 * the frame after its 4-byte header, and how long the frame plays.
 */
public class Mp3Frame {
  private static final int[][] BITRATES_V1 = {
      {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
      {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
      {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}};
  private static final int[][] BITRATES_V2 = {
      {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
      {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160},
      {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
  private static final int[] SAMPLE_RATES_V1 = {44100, 48000, 32000};

  /** 1 for MPEG 1, 2 for MPEG 2, 3 for MPEG 2.5. */
  public int version;
  public int layer;
  public int bitrateKbps;
  public int sampleRate;
  public int samplesPerFrame;
  /** Bytes of the frame after its 4-byte header. */
  public int frameSize;

  /**
   * Reads a frame header (the four bytes as a big-endian int).
   *
   * @throws IllegalArgumentException when it is not a valid frame header
   */
  public void parseHeader(int header) {
    if ((header & 0xFFE00000) != 0xFFE00000) {
      throw new IllegalArgumentException("No MPEG audio frame sync");
    }
    int versionBits = (header >>> 19) & 3;
    int layerBits = (header >>> 17) & 3;
    int bitrateIndex = (header >>> 12) & 0xF;
    int sampleRateIndex = (header >>> 10) & 3;
    int padding = (header >>> 9) & 1;
    if (versionBits == 1 || layerBits == 0 || bitrateIndex == 0 || bitrateIndex == 15 || sampleRateIndex == 3) {
      throw new IllegalArgumentException("Invalid MPEG audio frame header");
    }
    version = versionBits == 3 ? 1 : versionBits == 2 ? 2 : 3;
    layer = 4 - layerBits;
    bitrateKbps = (version == 1 ? BITRATES_V1 : BITRATES_V2)[layer - 1][bitrateIndex];
    sampleRate = SAMPLE_RATES_V1[sampleRateIndex] / (version == 1 ? 1 : version == 2 ? 2 : 4);
    int bitrate = bitrateKbps * 1000;
    int frameLength;
    if (layer == 1) {
      samplesPerFrame = 384;
      frameLength = (12 * bitrate / sampleRate + padding) * 4;
    } else if (layer == 3 && version != 1) {
      samplesPerFrame = 576;
      frameLength = 72 * bitrate / sampleRate + padding;
    } else {
      samplesPerFrame = 1152;
      frameLength = 144 * bitrate / sampleRate + padding;
    }
    frameSize = frameLength - 4;
  }

  /** How long the frame plays, in seconds. */
  public float getDuration() {
    return sampleRate == 0 ? 0f : samplesPerFrame / (float) sampleRate;
  }
}
