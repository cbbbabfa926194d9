/*
 * Pairs a service's id and name with its Booking slots.
 */
package ru.garnetix.migration.entity.groupservice

class ServiceBooking(val id: Int = 0,
                     val name: String? = null,
                     val bookings: List<Booking>? = null)
