/*
 * Declares a request parameter map that, unlike the others here, adds no entries when constructed.
 */
package ru.garnetix.migration.entity.retrofit.request

class GroupServiceRequest : HashMap<String, String>()
