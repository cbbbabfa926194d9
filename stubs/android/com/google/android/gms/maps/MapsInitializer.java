/*
 * Stand-in for Google Maps (play-services-maps draws its map through Google Play services, which
 * the test host does not have). It keeps the camera, markers and callbacks so the map screens run;
 * there is no renderer to load, so initialising always succeeds.
 */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
