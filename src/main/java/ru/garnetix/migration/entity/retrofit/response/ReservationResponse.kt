/*
 * Models a reservation reply as a tree: Data holds Conditions, each Condition holds Items, and
 * each Item holds Positions, all of which can be flattened into an Android Parcel and rebuilt from
 * it. Writing goes depth-first, so each parent calls each child's writeToParcel in turn. Each
 * CREATOR must read the fields back in exactly the order they were written. Nullable lists carry a
 * 0/1 flag so that null and an empty list come back as different values. Any change to the field
 * order in a writer must be made in the matching createFromParcel too.
 */
package ru.garnetix.migration.entity.retrofit.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Warning

class ReservationResponse(error: ApiError, data: Data) : BaseObjectResponse<ReservationResponse.Data>(error, data) {

    /**
     * The nullable strings acquiringV2 and acquiring go through writeString and readString, which
     * keep null, so they need no flag of their own.
     */
    class Data(
            @SerializedName("record")
            var record: ArrayList<Long>? = null,
            @SerializedName("acquiringV2")
            var acquiringV2: String? = null,
            @SerializedName("acquiring")
            var acquiring: String? = null,
            @SerializedName("conditions")
            var conditions: ArrayList<Condition>? = null,
            @SerializedName("warning")
            val warnings: ArrayList<Warning>? = null
    ) : Parcelable {

        // Each list is written as a presence flag, then its size and elements
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // record is a var, so Kotlin cannot smart-cast it after a null check; copying it to a
            // local val makes the check hold for the loop.
            val recordList = record
            if (recordList == null) {
                // A flag of 0 tells the reader to set the list to null and skip the size.
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The size goes before the elements so the reader knows how many longs to read;
                // for example, record [5, 9] is written as 1, 2, 5, 9.
                parcel.writeInt(recordList.size)
                for (value in recordList) {
                    parcel.writeLong(value)
                }
            }
            // acquiringV2 is written before acquiring, and the reads in createFromParcel must keep
            // this order or the two values swap.
            parcel.writeString(acquiringV2)
            parcel.writeString(acquiring)
            val conditionList = conditions
            if (conditionList == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(conditionList.size)
                for (condition in conditionList) {
                    // Each Condition writes its whole nested items tree here, before the next
                    // condition starts.
                    condition.writeToParcel(parcel, flags)
                }
            }
            val warningList = warnings
            if (warningList == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(warningList.size)
                for (warning in warningList) {
                    warning.writeToParcel(parcel, flags)
                }
            }
        }

        /**
         * 0 means no special contents such as file descriptors; the nested classes below also
         * return 0.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
         * rebuild Data.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                val recordList: ArrayList<Long>?
                if (parcel.readInt() == 0) {
                    recordList = null
                } else {
                    val size = parcel.readInt()
                    // The list is created with the read size as its capacity, so a negative size
                    // from a mismatched stream throws here.
                    recordList = ArrayList(size)
                    for (i in 0 until size) {
                        recordList.add(parcel.readLong())
                    }
                }
                val acquiringV2 = parcel.readString()
                val acquiring = parcel.readString()
                val conditionList: ArrayList<Condition>?
                if (parcel.readInt() == 0) {
                    conditionList = null
                } else {
                    val size = parcel.readInt()
                    conditionList = ArrayList(size)
                    for (i in 0 until size) {
                        // Condition.CREATOR reads exactly what Condition.writeToParcel wrote,
                        // which leaves the parcel at the warnings flag.
                        conditionList.add(Condition.CREATOR.createFromParcel(parcel))
                    }
                }
                val warningList: ArrayList<Warning>?
                if (parcel.readInt() == 0) {
                    warningList = null
                } else {
                    val size = parcel.readInt()
                    warningList = ArrayList(size)
                    for (i in 0 until size) {
                        warningList.add(Warning.CREATOR.createFromParcel(parcel))
                    }
                }
                // The arguments are positional and must follow the constructor order: record,
                // acquiringV2, acquiring, conditions, warnings.
                return Data(recordList, acquiringV2, acquiring, conditionList, warningList)
            }

            override fun newArray(size: Int): Array<Data?> {
                // Returns an array of nulls of the requested size, for the framework to fill.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike the other fields, appointmentId is a non-null Long, so it has no presence flag.
     */
    class Condition(
            @SerializedName("items")
            val items: ArrayList<Item>? = null,
            @SerializedName("description")
            val description: String? = null,
            @SerializedName("appointmentId")
            var appointmentId: Long
    ) : Parcelable {

        /**
         * Writes items first, then description, then appointmentId; the reads below follow the
         * same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val itemList = items
            if (itemList == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(itemList.size)
                for (item in itemList) {
                    item.writeToParcel(parcel, flags)
                }
            }
            parcel.writeString(description)
            // appointmentId is always written as a raw long after the description string.
            parcel.writeLong(appointmentId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Condition> {
            override fun createFromParcel(parcel: Parcel): Condition {
                val itemList: ArrayList<Item>?
                if (parcel.readInt() == 0) {
                    itemList = null
                } else {
                    val size = parcel.readInt()
                    itemList = ArrayList(size)
                    for (i in 0 until size) {
                        itemList.add(Item.CREATOR.createFromParcel(parcel))
                    }
                }
                val description = parcel.readString()
                val appointmentId = parcel.readLong()
                return Condition(itemList, description, appointmentId)
            }

            override fun newArray(size: Int): Array<Condition?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Item writes its two strings before the positions list, which is the reverse of Condition,
     * where the list comes first.
     */
    class Item(
            @SerializedName("title")
            val title: String?,
            @SerializedName("description")
            val description: String?,
            @SerializedName("positions")
            val positions: ArrayList<Position>? = null
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(description)
            val positionList = positions
            if (positionList == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(positionList.size)
                for (position in positionList) {
                    position.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item {
                val title = parcel.readString()
                val description = parcel.readString()
                val positionList: ArrayList<Position>?
                if (parcel.readInt() == 0) {
                    positionList = null
                } else {
                    val size = parcel.readInt()
                    positionList = ArrayList(size)
                    for (i in 0 until size) {
                        positionList.add(Position.CREATOR.createFromParcel(parcel))
                    }
                }
                return Item(title, description, positionList)
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Position is the leaf of the tree: two nullable strings with no nested lists.
     */
    class Position(
            @SerializedName("line1")
            var line1: String?,
            @SerializedName("line2")
            var line2: String?
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(line1)
            parcel.writeString(line2)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Position> {
            override fun createFromParcel(parcel: Parcel): Position {
                // Kotlin evaluates arguments from left to right, so the first readString goes to
                // line1, matching the write order.
                return Position(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Position?> {
                return arrayOfNulls(size)
            }
        }
    }
}
