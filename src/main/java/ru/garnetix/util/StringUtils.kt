/*
 * Counts the non-overlapping occurrences of a substring.
 */
package ru.garnetix.util

class StringUtils {

    companion object {
        /**
         * Each match moves the search past itself, so "aaaa" with "aa" gives 2, not 3.
         */
        fun countOccurrences(str: String, searchStr: String): Int {
            // An empty search string would never advance the search
            if (searchStr.isEmpty()) return 0
            var lastIndex = 0
            var count = 0
            while (lastIndex != -1) {
                lastIndex = str.indexOf(searchStr, lastIndex)
                if (lastIndex != -1) {
                    count++
                    lastIndex += searchStr.length
                }
            }
            return count
        }
    }
}
