/*
 * Models a booking entry that Gson maps from JSON. The worker id, name and image each resolve from
 * an explicit value, then the master, then the first listed worker. Start and end times are stored
 * as strings and converted to epoch milliseconds through DateUtil; with no end string, the end is
 * the start plus the summed service minutes. The entry is passed as a Parcelable, so writeToParcel
 * and CREATOR must handle the same fields in the same order. The copy constructor keeps the
 * services, status, comment and worker and clears both times.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.util.DateUtil

/**
 * Each property takes the JSON key named in its SerializedName; comment also accepts the key
 * comments, and services also accepts service.
 */
class Entry(
    @SerializedName("id")
    var id: Long = 0,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("time")
    var timeBegin: String? = null,

    @SerializedName("time_to")
    var timeEnd: String? = null,

    @SerializedName("status")
    var status: Int = 0,

    @SerializedName("warning")
    var warning: String? = null,

    @SerializedName("rule")
    var rule: Boolean = false,

    @SerializedName(value = "comment", alternate = ["comments"])
    var comment: String? = "",

    @SerializedName("currency")
    var currency: Currency? = null,

    @SerializedName("company")
    var company: Company? = null,

    @SerializedName(value = "services", alternate = ["service"])
    var services: ArrayList<Service> = ArrayList(),

    @SerializedName("employees")
    var workers: ArrayList<Worker> = ArrayList(),

    @SerializedName("master")
    var master: Master? = null,

    @SerializedName("rules")
    val rules: ArrayList<Rule>? = null,

    @SerializedName("confirmation")
    val confirmationText: String? = null,

    @SerializedName("showCancel")
    var showCancel: Boolean = false,

    var instanceType: Int = 33 //нужен только для понимания запись это или ее копия
) : Parcelable, Cloneable {

    //явно заданный id важнее, затем мастер, затем первый сотрудник
    var workerId = 0
        get() {
            // A nonzero stored id always wins, so zero works as "not set" and cannot be picked as
            // an explicit id.
            if (field != 0) {
                return field
            }

            // Fallback order: the master's id, or 0 if the master's id is null; then 0 when there
            // are no workers; otherwise the first worker. Example: stored 0, no master, workers
            // with ids 7 and 9 gives 7.
            return when {
                master != null -> master?.id ?: 0
                workers.isEmpty() -> 0
                else -> workers[0].id
            }
        }

    var workerName: String? = null
        get() {
            // The result comes from the master's name, else the first worker's username, else
            // null.
            if (master?.name != null) {
                return master?.name
            }

            return if (workers.isEmpty()) null else workers[0].username
        }

    var workerImage: String? = null
        get() {
            // The master's big image comes first, then the first worker's image, then null.
            if (master?.image?.big != null) {
                return master?.image?.big
            }

            return if (!workers.isEmpty()) workers[0].image else null
        }


    val isGroup: Boolean
        get() = type == "group"

    /**
     * Only instanceType 1 counts as an original; the copy constructor passes 2.
     */
    val isCopy: Boolean
        get() = instanceType != TYPE_ORIGINAL

    /**
     * Assigning services shares the source's list object, so adding to or removing from one
     * entry's services changes the other's. workerId copies the resolved value, which the copy
     * then stores explicitly.
     */
    constructor(entry: Entry) : this(TYPE_COPY) {
        services = entry.services
        status = entry.status
        // Clearing both times leaves the copy unscheduled, so its millisStart reads 0 until a time
        // is set.
        timeBegin = null
        timeEnd = null
        comment = entry.comment
        workerId = entry.workerId
    }

    /**
     * Delegates to the primary constructor with only instanceType given, so every other field
     * keeps its default.
     */
    constructor(type: Int = TYPE_ORIGINAL) : this(instanceType = type)

    //вычеление длительнсоти в мс
    fun calculateLengthInMillis(): Long {
        // The sum is a Long before scaling. Example: services of 30 and 45 minutes give 75 × 60 ×
        // 1000 = 4,500,000 ms.
        var sum = 0L
        for (s in services) {
            sum += s.time
        }
        return sum * 60L * 1000L
    }

    //вычеление длительнсоти в минутах
    fun calculateLength(): Int {
        var sum = 0
        for (s in services) {
            sum += s.time
        }
        return sum
    }

    /**
     * A null start maps to 0 rather than failing.
     */
    val millisStart: Long
        get() = if (timeBegin == null) 0 else DateUtil.getMillisWithTime(timeBegin!!)

    val millisEnd: Long
        get() {
            // Without an end string, the end is the start plus the service minutes. Example: 75
            // minutes adds 4,500,000 ms to millisStart.
            if (timeEnd == null) {
                var sum = 0
                for (s in services) {
                    sum += s.time
                }
                return millisStart + sum * 60 * 1000
            }
            return DateUtil.getMillisWithTime(timeEnd!!)
        }

    /**
     * Status 2 is the only value treated as deleted.
     */
    val isDeleted: Boolean
        get() = status == 2


    /**
     * Object.clone copies the fields one by one, so the clone shares the lists and nested objects
     * with the source.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Entry {
        return super.clone() as Entry
    }

    val serviceName: String get() {
        val size = services.size

        // Each name except the last is followed by ", ". An empty list yields "".
        var result = ""
        for (i in 0 until size) {
            result += if (i != services.size - 1) services[i].name + ", " else services[i].name
        }

        return result.substring(0, result.length)
    }

    /**
     * Setting it changes only the start; timeEnd is left as it was.
     */
    var dateTime: Long
        get() = millisStart
        set(dateTime) {
            // The millis are formatted by DateUtil.createFullUnixDateTime, and the getter parses
            // them back through millisStart.
            timeBegin = DateUtil.createFullUnixDateTime(dateTime)
        }

    //убрать?
    fun generateServicesString(): String {
        // Produces the same ", "-joined text as serviceName.
        return services.map{it.name}.joinToString(", ")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(type)
        parcel.writeString(timeBegin)
        parcel.writeString(timeEnd)
        parcel.writeInt(status)
        parcel.writeString(warning)
        parcel.writeInt(if (rule) 1 else 0)
        parcel.writeString(comment)
        // A 1/0 presence flag comes before currency, so the reader knows whether to call
        // Currency.CREATOR.
        if (currency == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            currency?.writeToParcel(parcel, flags)
        }
        // writeParcelable records the class itself, which is why the reader uses readParcelable
        // with a class loader.
        parcel.writeParcelable(company, flags)
        // Each list's count goes before its items so the reader can size the list and repeat
        // exactly that many reads.
        parcel.writeInt(services.size)
        services.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(workers.size)
        workers.forEach {
            it.writeToParcel(parcel, flags)
        }
        if (master == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            master?.writeToParcel(parcel, flags)
        }
        // The flag tells a null rules list apart from an empty one; the size follows only when the
        // list is present.
        if (rules == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val size = rules.size
            parcel.writeInt(size)
            val iterator = rules.iterator()
            while (iterator.hasNext()) {
                iterator.next().writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(confirmationText)
        parcel.writeInt(if (showCancel) 1 else 0)
        // Writing instanceType keeps a copy marked as a copy after it is unparceled.
        parcel.writeInt(instanceType)
    }

    companion object {

        private const val TYPE_COPY = 2
        private const val TYPE_ORIGINAL = 1

        @JvmField
        val CREATOR: Parcelable.Creator<Entry> = object : Parcelable.Creator<Entry> {
            override fun createFromParcel(parcel: Parcel): Entry {
                // The reads mirror writeToParcel step for step; any change to the order or to a
                // field on one side shifts every later read.
                val id = parcel.readLong()
                val type = parcel.readString()
                val timeBegin = parcel.readString()
                val timeEnd = parcel.readString()
                val status = parcel.readInt()
                val warning = parcel.readString()
                val rule = parcel.readInt() != 0
                val comment = parcel.readString()
                val currency = if (parcel.readInt() == 0)
                    null
                else
                    Currency.CREATOR.createFromParcel(parcel)

                val company = parcel.readParcelable<Company>(Entry::class.java.classLoader)
                val servicesSize = parcel.readInt()
                val services = ArrayList<Service>(servicesSize)
                repeat(servicesSize) {
                    services.add(Service.CREATOR.createFromParcel(parcel))
                }
                val workersSize = parcel.readInt()
                val workers = ArrayList<Worker>(workersSize)
                repeat(workersSize) {
                    workers.add(Worker.CREATOR.createFromParcel(parcel))
                }
                val master = if (parcel.readInt() == 0)
                    null
                else
                    Master.CREATOR.createFromParcel(parcel)
                val rules: ArrayList<Rule>?
                if (parcel.readInt() == 0) {
                    rules = null
                } else {
                    val rulesSize = parcel.readInt()
                    val arrayList: ArrayList<Rule> = ArrayList(rulesSize)
                    repeat(rulesSize) {
                        arrayList.add(Rule.CREATOR.createFromParcel(parcel))
                    }
                    rules = arrayList
                }
                val confirmationText = parcel.readString()
                val showCancel = parcel.readInt() != 0
                val instanceType = parcel.readInt()
                // The values are passed by position in the primary constructor's parameter order.
                return Entry(id, type, timeBegin, timeEnd, status, warning, rule, comment, currency, company,
                    services, workers, master, rules, confirmationText, showCancel, instanceType)
            }

            override fun newArray(size: Int): Array<Entry?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A pair of icon and value strings nested in an entry, parceled as two strings.
     */
    class Rule(
        @SerializedName("icon")
        val icon: String,

        @SerializedName("value")
        var value: String
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(icon)
            parcel.writeString(value)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Rule> = object : Parcelable.Creator<Rule> {
                override fun createFromParcel(parcel: Parcel): Rule {
                    // Both reads are asserted non-null, so a null string in the parcel throws
                    // NullPointerException.
                    return Rule(parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Rule?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
