package ru.garnetix.migration.common.clustering2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

/**
 * A point that ClusterManager places on the map, alone or within a cluster. Its getters read as
 * properties in Kotlin, so a point's position is point.position.
 */
public interface ClusterItem {
    @NonNull
    LatLng getPosition();

    @Nullable
    String getTitle();

    @Nullable
    String getSnippet();
}
