package ru.garnetix.migration.common.clustering2

import com.google.android.gms.maps.model.LatLng

/**
 * Items shown as one marker at [position], the mean position of the items.
 */
class Cluster<T : ClusterItem>(val position: LatLng, val items: Collection<T>)
