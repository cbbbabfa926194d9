/*
 * Holds one operation record parsed by Gson: name, amounts, cashback, type and id, all kept as
 * received.
 */
package ru.garnetix.migration.entity

import com.google.gson.annotations.SerializedName
import ru.garnetix.util.DateUtil

class Operation {

    @SerializedName("operationName")
    var operationName: String? = null
    @SerializedName("operationSum")
    var operationSum: Float = 0.toFloat()
    @SerializedName("sum")
    var sum: Float = 0.toFloat()
    @SerializedName("cashback")
    var cashback: Float = 0.toFloat()
    @SerializedName("type")
    var type: String? = null
    @SerializedName("id")
    var id: String? = null

    /**
     * Each read passes the stored text through DateUtil.getMillisWithTime and createUiDate, so
     * callers get the converted form, never the raw value.
     */
    @SerializedName("insert")
    var insert: String? = null
        get() = DateUtil.createUiDate(DateUtil.getMillisWithTime(field))
}
