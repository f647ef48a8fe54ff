/*
 * Finds the device's position once and reports it through LocationCallback, and also turns
 * coordinates into a place name. requestLocation picks a provider from the granted permissions and
 * the enabled providers. It then answers from the last known fix, or waits for one fresh update.
 * Every outcome reaches the callback on the main looper, and the callback field is read only at
 * delivery time, so it may be assigned or replaced until then.
 */
package com.galbenex.weatherforecast.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.util.List;

/**
 * The device's position through LocationManager. The result reaches the callback later on the
 * main thread, so the callback may be set right after requestLocation.
 */
public class LocationFetcher {
    /** When set, a fresh fix is asked for instead of the last known position. */
    public boolean forceRefresh = false;
    public LocationCallback callback;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LocationFetcher(Activity activity) {
        // Only the application context is kept, so the fetcher holds no reference to the activity
        // it was built from.
        this.context = activity.getApplicationContext();
    }

    public void requestLocation() {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean fine = isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarse = fine || isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        // GPS needs the fine permission, while the network provider accepts either permission.
        // With only coarse granted and both providers on, the network provider is chosen.
        String provider = null;
        if (fine && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (coarse && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (provider == null) {
            // Posted rather than called directly, so a failure still reaches a callback that is
            // set after requestLocation returns.
            handler.post(this::deliverFailure);
            return;
        }
        // This is null when the provider has no fix yet, and then a fresh update is requested even
        // without forceRefresh.
        final Location last = manager.getLastKnownLocation(provider);
        if (!forceRefresh && last != null) {
            handler.post(() -> deliver(last));
            return;
        }
        manager.requestLocationUpdates(provider, 0, 0, new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Unregistering on the first fix makes this a one-shot request, so the callback
                // hears exactly one result.
                manager.removeUpdates(this);
                deliver(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
                // If the provider is turned off mid-request, the wait ends with a failure and the
                // listener is unregistered.
                manager.removeUpdates(this);
                deliverFailure();
            }
        }, Looper.getMainLooper());
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void deliver(Location location) {
        if (callback != null) {
            callback.onLocationFound(location);
        }
    }

    private void deliverFailure() {
        if (callback != null) {
            callback.onLocationFailed();
        }
    }

    /**
     * The place name at the coordinates through Geocoder, or "" when it finds none.
     */
    public static String getLocationName(Context context, double latitude, double longitude) {
        try {
            // Asks for at most one result.
            List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // Uses the locality first, then the administrative area; when both are null the
                // empty string is returned.
                String name = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
                return name == null ? "" : name;
            }
        } catch (IOException e) {
            // Geocoder failures are logged and fall through to the empty-string result.
            Logger.log("geocoder: " + e.getMessage());
        }
        return "";
    }

    public interface LocationCallback {
        void onLocationFound(Location location);

        void onLocationFailed();
    }
}
