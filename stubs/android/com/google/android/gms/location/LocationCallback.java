/*
 * Stand-in for fused location (play-services-location reads the device position through Google
 * Play services, which the test host does not have). The position is the one the run sets with
 * FusedLocationProviderClient.setMockLocation, as on a device in mock mode;
 * this receives the updates.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
