/*
 * Holds one service's description and builds Service objects from it. The top-level fields make a
 * single Service through service, while services makes one Service per entry in the "masters"
 * list. Each getter builds new objects every time it is read, so nothing is cached.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Icon
import ru.garnetix.migration.entity.Service
import ru.garnetix.migration.entity.Worker

class ServiceDescriptionResponse(error: ApiError, data: Data) :
    BaseObjectResponse<ServiceDescriptionResponse.Data>(error, data) {

    data class Data(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("name")
        val name: String,
        @SerializedName("cost")
        val cost: Float = 0f,
        @SerializedName("time")
        val time: Int = 0,
        @SerializedName("floating")
        val floating: Boolean = false,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("masters")
        val workerSiblings: ArrayList<Worker>? = null,
        @SerializedName("image")
        val image: Icon? = null,
        @SerializedName("gallery")
        val gallery: ArrayList<Icon>? = null
    ) {
        /**
         * Copies id, name, cost, time and floating, and maps image to icon; description, gallery
         * and masters are not carried over.
         */
        val service: Service
            get() = Service(
                id = id,
                name = name,
                cost = cost,
                time = time,
                icon = image,
                floating = floating
            )

        val services: ArrayList<Service>
            get() {
                val arrayListService = arrayListOf<Service>()
                // A null or empty masters list gives an empty result. Each entry takes the
                // worker's own service values but always the top-level name. A worker with a null
                // service still gets an entry with id 0, cost 0f, time 0, a null icon and floating
                // false.
                workerSiblings?.forEach { worker ->
                    arrayListService.add(
                        Service(
                            id = worker.service?.id ?: 0,
                            name = name,
                            cost = worker.service?.cost ?: 0f,
                            time = worker.service?.time ?: 0,
                            icon = worker.service?.icon,
                            floating = worker.service?.floating ?: false
                        )
                    )
                }
                return arrayListService
            }
    }
}
