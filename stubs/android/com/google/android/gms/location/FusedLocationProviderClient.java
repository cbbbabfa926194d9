/*
 * Stand-in for fused location (play-services-location reads the device position through Google
 * Play services, which the test host does not have). The position is the one the run sets with
 * FusedLocationProviderClient.setMockLocation, as on a device in mock mode;
 * every client sees the one device position. A callback gets the position when it registers, if
 * there is one, and again each time the position is set, on the Looper it registered with.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FusedLocationProviderClient {
    private static final Object lock = new Object();
    private static final Map<LocationCallback, Handler> callbacks = new LinkedHashMap<>();
    private static Location deviceLocation;

    FusedLocationProviderClient() {
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        Location location;
        synchronized (lock) {
            callbacks.put(callback, handler);
            location = deviceLocation;
        }
        if (location != null) deliver(callback, handler, location);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        synchronized (lock) {
            callbacks.remove(callback);
        }
        return Tasks.forResult(null);
    }

    /** Sets the device position and reports it to every registered callback. */
    public Task<Void> setMockLocation(Location location) {
        Map<LocationCallback, Handler> targets;
        synchronized (lock) {
            deviceLocation = new Location(location);
            targets = new LinkedHashMap<>(callbacks);
        }
        for (Map.Entry<LocationCallback, Handler> entry : targets.entrySet()) {
            deliver(entry.getKey(), entry.getValue(), location);
        }
        return Tasks.forResult(null);
    }

    private static void deliver(final LocationCallback callback, Handler handler, Location location) {
        final LocationResult result = LocationResult.create(Collections.singletonList(new Location(location)));
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A callback removed after the post hears nothing more.
                boolean registered;
                synchronized (lock) {
                    registered = callbacks.containsKey(callback);
                }
                if (registered) callback.onLocationResult(result);
            }
        });
    }
}
