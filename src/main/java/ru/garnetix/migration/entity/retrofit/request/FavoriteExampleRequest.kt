package ru.garnetix.migration.entity.retrofit.request

import ru.garnetix.migration.entity.Example

/**
 * параметры запроса добавления примера работы в "Избранное"
 */

class FavoriteExampleRequest(example: Example) : HashMap<String, String>() {

    init {
        put("id", example.id.toString())
        // Freelancer examples send "is_master" as 1, all others as 0.
        put("is_master", (if (example.isFreelancer) 1 else 0).toString())
    }

}
