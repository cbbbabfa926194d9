/*
 * Stand-in for Google Maps (play-services-maps draws its map through Google Play services, which
 * the test host does not have). It keeps the camera, markers and callbacks so the map screens run;
 * this is the map itself. Camera moves end after the current main-thread message, as an animation
 * would, and each one is followed by the camera-idle callback.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Marker.Owner markerOwner = new Marker.Owner() {
        @Override
        public void onRemove(Marker marker) {
            if (markers.remove(marker)) view.invalidate();
        }
    };
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private MapStyleOptions mapStyle;
    private boolean myLocationEnabled;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private Runnable pendingMove;
    private CancelableCallback pendingCallback;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        cancelPendingMove();
        setCamera(update.applyTo(camera));
        final Runnable idle = new Runnable() {
            @Override
            public void run() {
                pendingMove = null;
                notifyCameraIdle();
            }
        };
        pendingMove = idle;
        handler.post(idle);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /** A move started before this one ends is cancelled, and its callback hears onCancel. */
    public void animateCamera(final CameraUpdate update, final CancelableCallback callback) {
        cancelPendingMove();
        final Runnable move = new Runnable() {
            @Override
            public void run() {
                pendingMove = null;
                pendingCallback = null;
                setCamera(update.applyTo(camera));
                if (callback != null) callback.onFinish();
                notifyCameraIdle();
            }
        };
        pendingMove = move;
        pendingCallback = callback;
        handler.post(move);
    }

    private void cancelPendingMove() {
        if (pendingMove != null) handler.removeCallbacks(pendingMove);
        pendingMove = null;
        CancelableCallback cancelled = pendingCallback;
        pendingCallback = null;
        if (cancelled != null) cancelled.onCancel();
    }

    private void setCamera(CameraPosition position) {
        camera = new CameraPosition(position.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom)));
        view.invalidate();
    }

    private void notifyCameraIdle() {
        if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markerOwner, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        view.invalidate();
        return true;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(camera, view.mapWidth(), view.mapHeight(),
                view.getResources().getDisplayMetrics().density);
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    List<Marker> getMarkers() {
        return markers;
    }

    /** The style set last (stand-in only: the plain map does not draw styles). */
    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    /** A tapped marker goes to the listener; unless it consumes the tap, the camera centres on it. */
    void onMarkerTapped(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }

    void restoreCamera(CameraPosition position) {
        setCamera(position);
    }
}
