package ru.garnetix.migration.common

/**
 * The catalog, cluster, deals, reviews, operations and version-history screens import the paging
 * from this package; it is the same class as ru.garnetix.util.Paging.
 */
typealias Paging = ru.garnetix.util.Paging
