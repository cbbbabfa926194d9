/*
 * Models a company or individual worker profile that Gson fills from JSON and that Android passes
 * between components as a Parcelable. Read-only properties turn the raw fields into display text:
 * address, schedule, distance and category strings, plus VIP and award flags that are switched off
 * when Garnetix.isBrand() is true. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in exactly the same order. Each nullable nested object is preceded by a 0/1 presence int,
 * and each parcelable list by a presence int and a count. The nested Titles, AwardsData and Year
 * classes use the same scheme.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.data.Api
import ru.garnetix.util.AmPmUtils
import ru.garnetix.util.DateUtil

/**
 * The class is open, and addRating and removeRating have empty bodies here, so subclasses can add
 * behaviour to them; every constructor parameter has a default, so Gson or a caller can build an
 * empty instance.
 */
open class Company(

    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("link")
    var link: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("phones")
    var phones: ArrayList<String> = arrayListOf(),

    @SerializedName("lat")
    var lat: String? = null,
    @SerializedName("background")
    var background: Icon? = null,
    @SerializedName("lng")
    var lng: String? = null,
    @SerializedName("image")
    var images: Image? = null,
    @SerializedName("schedule")
    var schedules: ArrayList<Schedule>? = null,
    @SerializedName("mindate")
    var mindate: String? = "",
    @SerializedName("infav")
    var isFavorites: Boolean = false,

    @SerializedName("master_id")
    var workerID: Int = 0,

    @SerializedName(value = "rating", alternate = ["ratings"]) // бывает, что используется другое название
    var rating: Float = 0f,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("currency")
    var currency: Currency? = null,

    @SerializedName("vip")
    var vip: Boolean = false,

    @SerializedName("vip_tariff")
    var vipTariff: Boolean = false,

    @SerializedName("award")
    var award: String? = null,

    @SerializedName("backgrounds")
    var backgrounds: List<String>? = null,

    @SerializedName("message")
    var canSendMessage: Boolean = false,

    @SerializedName("address")
    var address: String? = null,

    @SerializedName("client_info")
    var clientInfo: ClientInfo? = null,

    @SerializedName(value = "isMaster", alternate = ["is_freelancer"])
    var isMaster: Boolean = false,

    @SerializedName("house")
    var house: String? = null,

    @SerializedName("street")
    var street: String? = null,

    @SerializedName("categories")
    var categories: ArrayList<String>? = null,

    @SerializedName("distance")
    var distance: Int = 0,

    @SerializedName("icon")
    var icon: String? = null,

    @SerializedName("warning")
    var warning: String? = "",

    @SerializedName("titles")
    var titles: Titles? = null,

    @SerializedName("gallery")
    var gallery: ArrayList<Image>? = null,

    // Данные для Garnetix Awards
    @SerializedName("awards")
    val awardsData: AwardsData? = null
) : Parcelable {

    // VIP status depends on vipTariff, not vip, and is always false when Garnetix.isBrand() is true.
    val vipStatus: Boolean get() = vipTariff && !Garnetix.isBrand()
    // призёр Garnetix Awards и не бренд
    val awardsStatus: Boolean get() = award != null && !Garnetix.isBrand()

    // Html.fromHtml with flags 0 removes markup and decodes entities, so "A &amp; B" becomes "A &
    // B".
    val companyName: String get() {
        return Html.fromHtml(name, 0).toString()
    }

    val latLng: LatLng get() =
        LatLng(lat?.toDouble() ?: 0.0, lng?.toDouble() ?: 0.0)


    // Rebuilds address from street and house, for example "Lenina" and "5" give "Lenina, 5". If
    // either part is null, address is set to null, and addressString then builds its own text from
    // whatever parts exist. Nothing here calls this method.
    fun init() {
        address = when {
            house != null && street != null -> street + COMMA + house
            else -> null
        }
    }

    // A non-null address is returned as is. Otherwise: no street gives house or ""; no house gives
    // street or ""; an empty house gives street alone; both present gives "street, house".
    val addressString: String get() {
        // The mutable property is copied into a local so the null check below can smart-cast it.
        val address = address
        return when {
            address == null -> when {
                street == null -> house ?: ""
                house == null -> street ?: ""
                house.isNullOrEmpty() -> street.toString()
                else -> street + COMMA + house
            }
            else -> address
        }
    }

    // For workers, returns the closest-work-day text built from mindate, or the "entry not
    // available" string when mindate is empty. For others, returns one line per Schedule in the
    // form "day: from - to", with times converted to AM/PM when the device is not in 24-hour mode.
    val scheduleString: String get() {
        if (isWorker) return if (!mindate.isNullOrEmpty()) Garnetix.getStr(R.string.closest_work_day) + DateUtil.createUiMonth(
            DateUtil.getMillis(mindate)
        ) else Garnetix.getStr(R.string.entry_not_availale)
        val scheduleString = StringBuilder()
        try {
            // isEmpty() != false is also true when schedules is null, so null and empty lists both
            // return "". This also keeps the final substring from receiving an end index of -1 on
            // an empty builder.
            if (schedules?.isEmpty() != false || schedules?.size == 0) return ""
            schedules?.forEach { schedule ->
                val workFrom =
                    if (Garnetix.is24HourFormat()) schedule.workFrom else AmPmUtils.convertToAmPm(schedule.workFrom)
                val workTo =
                    if (Garnetix.is24HourFormat()) schedule.workTo else AmPmUtils.convertToAmPm(schedule.workTo)
                // длинные названия дней отделяются двумя пробелами
                val day = schedule.day + if (schedule.day?.length!! > 9) ":  " else COLON
                // For example "Mon: 09:00 - 18:00\n". A day name longer than nine characters gets
                // two spaces after the colon. A null day makes the !! above throw
                // NullPointerException, which the JsonParseException catch does not handle.
                scheduleString.append(day).append(workFrom)
                    .append(" - ")
                    .append(workTo).append("\n")
            }
        } catch (jpe: JsonParseException) {
            // Only JsonParseException raised while formatting is turned into an empty result.
            return ""
        }
        // Drops the newline added after the last entry.
        return with(scheduleString.toString()) { substring(0, this.length - 1) }
    }

    // Follows the same rules as scheduleString, including the worker branch, but formats only the
    // first schedule entry.
    val singleSchedule: String get() {
        if (isWorker) return if (!mindate.isNullOrEmpty()) Garnetix.getStr(R.string.closest_work_day) + DateUtil.createUiMonth(
            DateUtil.getMillis(mindate)
        ) else Garnetix.getStr(R.string.entry_not_availale)
        val scheduleString = StringBuilder()
        try {
            if (schedules?.isEmpty() != false || schedules?.size == 0) return ""
            schedules?.get(0)?.let { schedule ->
                val workFrom =
                    if (Garnetix.is24HourFormat()) schedule.workFrom else AmPmUtils.convertToAmPm(schedule.workFrom)
                val workTo =
                    if (Garnetix.is24HourFormat()) schedule.workTo else AmPmUtils.convertToAmPm(schedule.workTo)
                val day = schedule.day + if (schedule.day?.length!! > 9) ":  " else COLON
                scheduleString.append(day).append(workFrom)
                    .append(" - ")
                    .append(workTo).append("\n")
            }
        } catch (jpe: JsonParseException) {
            return ""
        }
        return with(scheduleString.toString()) { substring(0, this.length - 1) }
    }

    // Distances under 1000 are shown in metres, for example 850 gives "850 м". Larger ones are
    // shown in kilometres with two decimals, truncated rather than rounded.
    val rangeImMeters: String get() {
        if (distance < 1000) return distance.toString() + METER
        if (distance >= 1000) {
            val num = distance / 1000
            // padStart keeps leading zeros in the fraction: 1234 gives "234", then "23", so the
            // result is "1.23 км"; 1050 gives "050", then "05"; 1005 gives "00".
            val numRemainder = (distance % 1000).toString().padStart(3, '0').substring(0, 2)
            return num.toString() + "." + numRemainder + KM
        }
        return if (distance == 0) "0" else distance.toString() + METER
    }

    // Does nothing in this class; subclasses may override it and removeRating.
    open fun addRating(ratingValue: Float) {

    }

    open fun removeRating(ratingValue: Float) {

    }

    // For id 42 this gives Api.main followed by "profile/42".
    fun getCompanyLink(): String = Api.main + "profile/" + id

    // True when the JSON isMaster or is_freelancer flag is set, or master_id is nonzero. It
    // switches both schedule properties to the closest-work-day message.
    val isWorker: Boolean get() = isMaster || workerID != 0

    // Joins the categories with ", ", for example "Hair, Nails"; null gives "".
    val categoriesString: String get() = categories?.joinToString(", ") ?: ""

    // Parcels its six strings in constructor order, and createFromParcel reads them back
    // positionally in that same order.
    class Titles(
        @SerializedName("service") var service: String? = null,
        @SerializedName("services") var services: String? = null,
        @SerializedName("resource") var resource: String? = null,
        @SerializedName("resources") var resources: String? = null,
        @SerializedName("group") var group: String? = null,
        @SerializedName("groups") var groups: String? = null
    ) :
        Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(service)
                writeString(services)
                writeString(resource)
                writeString(resources)
                writeString(group)
                writeString(groups)
            }
        }

        companion object CREATOR : Parcelable.Creator<Titles> {
            override fun createFromParcel(parcel: Parcel) =
                Titles(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<Titles>(size)
        }
    }

    // Writes the two texts, then years as a presence int followed by a count and each Year in
    // turn.
    class AwardsData(
        @SerializedName("header_text") val headerText: String? = null,
        @SerializedName("body_text") val bodyText: String? = null,
        @SerializedName("years") val years: ArrayList<Year>? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(headerText)
                writeString(bodyText)
                if (years == null) writeInt(0) else {
                    writeInt(1)
                    writeInt(years.size)
                    years.forEach { it.writeToParcel(dest, flags) }
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<AwardsData> {
            /**
             * Mirrors writeToParcel: a presence int of 0 gives null years; otherwise the next int
             * is the count, and that many Year records are read.
             */
            override fun createFromParcel(parcel: Parcel): AwardsData {
                return AwardsData(
                    headerText = parcel.readString(),
                    bodyText = parcel.readString(),
                    years = if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                        ArrayList<Year>(count)
                            .apply { repeat(count) { this.add(Year.CREATOR.createFromParcel(parcel)) } }
                    }
                )
            }

            override fun newArray(size: Int): Array<AwardsData?> = arrayOfNulls(size)
        }
    }

    // Parcels name, count and rating in that order, and createFromParcel reads them back in the
    // same sequence.
    class Year(
        @SerializedName("name") val name: String? = null,
        @SerializedName("count") val count: Int = 0,
        @SerializedName("rating") val rating: String? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(name)
                writeInt(count)
                writeString(rating)
            }
        }

        companion object CREATOR : Parcelable.Creator<Year> {
            override fun createFromParcel(parcel: Parcel): Year {
                return Year(
                    name = parcel.readString(),
                    count = parcel.readInt(),
                    rating = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Year?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    // Any field added or moved here must be matched at the same position in createFromParcel, or
    // every later read shifts. String lists use writeStringList, which stores a null list as -1,
    // so createStringArrayList restores it as null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeString(link)
            writeString(name)
            writeStringList(phones)
            writeString(lat)
            if (background == null) writeInt(0) else {
                writeInt(1)
                background?.writeToParcel(this, flags)
            }
            writeString(lng)
            if (images == null) writeInt(0) else {
                writeInt(1)
                images?.writeToParcel(this, flags)
            }
            // Like gallery below, the list is written as a marker 1, then the size, then each
            // item's own parcel data.
            if (schedules == null) writeInt(0) else {
                writeInt(1)
                writeInt(schedules?.size ?: 0)
                schedules?.forEach { schedule ->
                    schedule.writeToParcel(this, flags)
                }
            }
            writeString(mindate)
            // Booleans are stored as 1 or 0 and read back as readInt() != 0.
            writeInt(if (isFavorites) 1 else 0)
            writeInt(workerID)
            writeFloat(rating)
            writeString(description)
            if (currency == null) writeInt(0) else {
                writeInt(1)
                currency?.writeToParcel(this, flags)
            }
            writeInt(if (vip) 1 else 0)
            writeInt(if (vipTariff) 1 else 0)
            writeString(award)
            writeStringList(backgrounds)
            writeInt(if (canSendMessage) 1 else 0)
            writeString(address)
            if (clientInfo == null) writeInt(0) else {
                writeInt(1)
                clientInfo?.writeToParcel(this, flags)
            }
            writeInt(if (isMaster) 1 else 0)
            writeString(house)
            writeString(street)
            writeStringList(categories)
            writeInt(distance)
            writeString(icon)
            writeString(warning)
            if (titles == null) writeInt(0) else {
                writeInt(1)
                titles?.writeToParcel(this, flags)
            }
            if (gallery == null) writeInt(0) else {
                writeInt(1)
                writeInt(gallery?.size ?: 0)
                gallery?.forEach { image ->
                    image.writeToParcel(this, flags)
                }
            }
            // awardsData is a val, so after the null check it smart-casts and needs no safe call,
            // unlike the var fields above.
            if (awardsData == null) writeInt(0) else {
                writeInt(1)
                awardsData.writeToParcel(this, flags)
            }
        }
    }

    // Besides the Parcelable factory, this companion holds the formatting constants. METER and KM
    // start with a non-breaking space so the number and its unit stay on one line.
    companion object CREATOR : Parcelable.Creator<Company> {
        private const val COMMA = ", "
        private const val COLON = ": "
        private const val METER = "\u00a0м"
        private const val KM = "\u00a0км"

        /**
         * Kotlin evaluates named arguments in the order they are written, so this list performs
         * the reads in the same sequence that writeToParcel used.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // phones is read with !! because writeToParcel always writes the non-null phones list,
            // so createStringArrayList returns a list here.
            Company(
                id = readInt(),
                link = readString(),
                name = readString(),
                phones = createStringArrayList()!!,
                lat = readString(),
                background = with(readInt()) { if (this == 0) null else Icon.CREATOR.createFromParcel(parcel) },
                lng = readString(),
                images = with(readInt()) { if (this == 0) null else Image.CREATOR.createFromParcel(parcel) },
                schedules = if (readInt() == 0) null else readInt().let { count ->
                    ArrayList<Schedule>(count).apply {
                        // The count is read only after a presence marker of 1, matching the write
                        // side, and exactly count Schedule records are then consumed.
                        repeat(count) { this.add(Schedule.CREATOR.createFromParcel(parcel)) }
                    }
                },
                mindate = readString(),
                isFavorites = readInt() != 0,
                workerID = readInt(),
                rating = readFloat(),
                description = readString(),
                currency = with(readInt()) { if (this == 0) null else Currency.CREATOR.createFromParcel(parcel) },
                vip = readInt() != 0,
                vipTariff = readInt() != 0,
                award = readString(),
                backgrounds = createStringArrayList() as List<String>?,
                canSendMessage = readInt() != 0,
                address = readString(),
                clientInfo = with(readInt()) { if (this == 0) null else ClientInfo.CREATOR.createFromParcel(parcel) },
                isMaster = readInt() != 0,
                house = readString(),
                street = readString(),
                categories = createStringArrayList() as ArrayList<String>?,
                distance = readInt(),
                icon = readString(),
                warning = readString(),
                titles = with(readInt()) { if (this == 0) null else Titles.CREATOR.createFromParcel(parcel) },
                gallery = if (readInt() == 0) null else readInt().let { count ->
                    ArrayList<Image>(count).apply {
                        // Gallery images use the same marker-then-count scheme as schedules.
                        repeat(count) { this.add(Image.CREATOR.createFromParcel(parcel)) }
                    }
                },
                awardsData = with(readInt()) { if (this == 0) null else AwardsData.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Company>(size)
    }
}
