package unnamed;

import com.lorvidor.sdk.data.AudioQuality;
import com.obdato.musik.database.AudioQualityOptionOffline;

import java.util.List;

/**
 * Bit rates come as codes such as "BR320" (AudioQuality) or plain "320" (quality options); both are
 * compared by their number.
 */
public class BitrateUtils {

    private BitrateUtils() {
    }

    /** The number in a bit rate code: "BR320" and "320" give 320; no digits give 0. */
    public static int toBitRateValue(String bitRate) {
        if (bitRate == null) {
            return 0;
        }
        String digits = bitRate.replaceAll("\\D", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The first option with the same bit rate as the quality, or null. */
    public static AudioQualityOptionOffline findMatchingOption(AudioQuality quality, List<AudioQualityOptionOffline> options) {
        if (quality == null || options == null) {
            return null;
        }
        int wanted = toBitRateValue(quality.getBitRateCd());
        for (AudioQualityOptionOffline option : options) {
            if (toBitRateValue(option.getBitRate()) == wanted) {
                return option;
            }
        }
        return null;
    }
}
