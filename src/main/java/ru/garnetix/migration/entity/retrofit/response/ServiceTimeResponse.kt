/*
 * Models a list response in which each entry pairs an employee from the "master" key with an
 * optional service and that employee's "worktime", a nested list of string lists. The error and
 * the array go to BaseArrayResponse, and EmployeeInfo also derives uppercase initials from the
 * name.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseArrayResponse
import ru.garnetix.migration.entity.Image
import ru.garnetix.migration.entity.Service
import ru.garnetix.preferences.Preferences

class ServiceTimeResponse(
    error: ApiError,
    data: ArrayList<WorkerTime>
) : BaseArrayResponse<ServiceTimeResponse.WorkerTime>(error, data) {

    class WorkerTime(
        @SerializedName("master")
        val employeeInfo: EmployeeInfo,
        @SerializedName("service")
        val serviceInfo: Service?,
        @SerializedName("worktime")
        val time: ArrayList<ArrayList<String>>
    )

    class EmployeeInfo(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("title", alternate = ["name"])
        val name: String? = null,
        @SerializedName("image")
        val image: Image? = null
    ) {

        // Initials of at most the first two words of the name
        val shortName: String
            get() {
                var name = ""
                this.name?.let {
                    // Collapses runs of whitespace into one space and trims, so "  anna   maria
                    // petrova " becomes three words, while a null or blank name gives "".
                    val trimmed = it.replace("\\s+".toRegex(), " ").trim()
                    if (trimmed == "") return ""
                    val words = trimmed.split(" ")
                    // Takes at most two words, so the example gives "AM", with each first letter
                    // uppercased in the app locale from Preferences.
                    val len = if (words.size > 2) 2 else words.size
                    if (len != 0) {
                        for (i in 0 until len) {
                            name += words[i].toUpperCase(Preferences.getInstance().appLocale)[0]
                        }
                    }
                }
                return name
            }
    }
}
