package unnamed;

/**
 * The number that the carrier detected, or an empty string when it found none.
 */
public interface MsisdnCallback {
    void onResult(String msisdn);
}
