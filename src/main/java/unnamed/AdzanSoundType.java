package unnamed;

/**
 * What a prayer reminder plays: the adzan, a beep, or nothing.
 */
public enum AdzanSoundType {
    ADZAN, BEEP, SILENT
}
