package unnamed;

/**
 * A place for the prayer schedule: latitude and longitude in degrees, the time zone as hours from
 * GMT, and the height above sea level in metres.
 */
public class Coordinates {
    private final double latitude;
    private final double longitude;
    private final double gmtDiff;
    private final double altitude;

    public Coordinates(double latitude, double longitude, double gmtDiff, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.gmtDiff = gmtDiff;
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getGmtDiff() {
        return gmtDiff;
    }

    public double getAltitude() {
        return altitude;
    }
}
