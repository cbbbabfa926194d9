/*
 * Holds a worker's id, name and image, each with a default.
 */
package ru.garnetix.migration.entity.groupservice

class Worker(val id: Int = 0,
             val name: String? = null,
             val image: String? = null)
