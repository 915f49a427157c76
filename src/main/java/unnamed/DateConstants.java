package unnamed;

/**
 * GMT_ZONE_ID is a standard id accepted by java.util.TimeZone.
 */
public class DateConstants {

    /**
    * The time zone id for GMT.
    */

    public static final String GMT_ZONE_ID = "GMT";
}
