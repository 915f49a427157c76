/*
 * Carries one block of encoded audio bytes together with its codec, sample rate and channel mode;
 * the nested enums attach numeric values to the rate and channel choices.
 */
package unnamed;

public class AudioFrame {

    public final Codec codec;
    public final SampleRate sampleRate;
    public final ChannelMode channels;

    public final byte[] data;

    public AudioFrame(final Codec codec,
                      final SampleRate sampleRate,
                      final ChannelMode channels,
                      final byte[] data
    ) {
        this.codec = codec;
        this.sampleRate = sampleRate;
        this.channels = channels;
        // The array is kept by reference and getData returns that same array, so later changes to
        // it are visible through the frame.
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public ChannelMode getChannels() {
        return channels;
    }

    public Codec getCodec() {
        return codec;
    }

    public SampleRate getSampleRate() {
        return sampleRate;
    }

    public enum SampleRate {
        UNKNOWN(0),
        RATE_22K(22050),
        RATE_44K(44100);

        /**
         * Rate in hertz, and 0 for UNKNOWN.
         */
        public final int rate;
        public final float rateKhz;

        SampleRate(int rate) {
            this.rate = rate;
            // For example, 44100 gives 44.1f and 22050 gives about 22.05f, while UNKNOWN stays 0.
            this.rateKhz = rate / 1000f;
        }

        public int getRate() {
            return rate;
        }

        public float getRateKhz() {
            return rateKhz;
        }
    }

    public enum Codec {
        UNKNOWN,
        MP3,
        AAC
    }

    public enum ChannelMode {
        UNKNOWN(0),
        MONO(1),
        STEREO(2);

        public final int value;

        ChannelMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
