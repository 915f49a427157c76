package unnamed;

import android.location.Location;
import android.os.Bundle;

import androidx.car.app.AppManager;
import androidx.core.location.LocationListenerCompat;

import java.util.List;

// Forwards location updates to the AppManager
public final class CarLocationListener implements LocationListenerCompat {
    public final AppManager appManager;

    public CarLocationListener(AppManager appManager) {
        this.appManager = appManager;
    }

    @Override
    public void onFlushComplete(int requestCode) {
        LocationListenerCompat.super.onFlushComplete(requestCode);
    }

    /**
     * Only single-location updates go to AppManager.d. Batched updates and the other callbacks get
     * the behaviour of LocationListenerCompat's default methods.
     */
    @Override
    public final void onLocationChanged(Location location) {
        AppManager.d(appManager, location);
    }

    @Override
    public void onProviderDisabled(String provider) {
        LocationListenerCompat.super.onProviderDisabled(provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        LocationListenerCompat.super.onProviderEnabled(provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        LocationListenerCompat.super.onStatusChanged(provider, status, extras);
    }

    /**
     * A batch does not reach appManager directly here; what happens to it is up to
     * LocationListenerCompat's default methods.
     */
    @Override
    public void onLocationChanged(List<Location> locations) {
        LocationListenerCompat.super.onLocationChanged(locations);
    }
}
