/*
 * Stand-in for fused location (play-services-location reads the device position through Google
 * Play services, which the test host does not have). The position is the one the run sets with
 * FusedLocationProviderClient.setMockLocation, as on a device in mock mode;
 * this hands out the clients.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient();
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient();
    }
}
