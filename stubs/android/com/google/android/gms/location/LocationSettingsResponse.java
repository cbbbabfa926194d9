/*
 * Stand-in for fused location (play-services-location reads the device position through Google
 * Play services, which the test host does not have). The position is the one the run sets with
 * FusedLocationProviderClient.setMockLocation, as on a device in mock mode;
 * this is the answer to a settings check, which the screens only wait for.
 */
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
