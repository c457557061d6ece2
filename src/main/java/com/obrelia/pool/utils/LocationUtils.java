package com.obrelia.pool.utils;

import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Holds the location listener of a screen that asked for location updates; unregister stops
 * them, and does nothing when none is registered.
 */
public class LocationUtils {
    private static LocationManager locationManager;
    private static LocationListener locationListener;

    public static void unregister() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        locationManager = null;
        locationListener = null;
    }
}
