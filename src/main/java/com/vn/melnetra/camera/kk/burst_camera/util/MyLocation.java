/*
 * Asks LocationManager for a single fix, from GPS if it is enabled and otherwise from the network
 * provider. The fix is forwarded to a caller-supplied LocationResult on the main looper. The
 * boolean return tells the caller at once whether a request was placed; the location itself
 * arrives later.
 */
package com.vn.melnetra.camera.kk.burst_camera.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * One location fix from the first enabled provider (GPS, then network), handed to a
 * LocationResult.
 */
public class MyLocation {

    private final LocationManager locationManager;

    public MyLocation(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns false when no provider is enabled or location access is not granted; the result is
     * then never called.
     */
    public boolean requestCurrentLocation(final LocationResult result) {
        String provider = null;
        // GPS is checked first, so when both providers are enabled the network provider is never
        // used.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (provider == null) {
            return false;
        }
        try {
            // requestSingleUpdate drops the listener after its first fix, so gotLocation runs at
            // most once for each request.
            locationManager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    result.gotLocation(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    public abstract static class LocationResult {
        public abstract void gotLocation(Location location);
    }
}
