/*
 * A month entry holding an optional date string and name.
 */
package ru.garnetix.migration.entity.groupservice

class Month (val date: String? = null,
             val name: String? = null)
