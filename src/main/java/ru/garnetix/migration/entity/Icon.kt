package ru.garnetix.migration.entity

/**
 * A picture in several sizes (a company background, a service image): the same thing as Image,
 * so the name points at it.
 */
typealias Icon = Image
