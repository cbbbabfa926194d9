/*
 * Groups several Entry objects into one unit. The sources list holds the entries that carry
 * services, workers and chained times. The copies list holds entries added as copies of others.
 * Most editing methods touch only sources, while position-based methods count through sources and
 * then copies. Times start at timeBegin, where setupInternalTimes lays the source entries end to
 * end, and timeEnd depends on that. Parcelling keeps none of the entries, so an instance rebuilt
 * from a parcel starts empty.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import ru.garnetix.util.DateUtil

class MultiEntry : Parcelable {

    var company: Company? = null
    var sources: ArrayList<Entry> = ArrayList()
    var copies: ArrayList<Entry> = ArrayList()
    var mode: Int = 1
    var time: String? = null
    var timeBegin: Long = 0
    var isVisible: Boolean = true

    var discountId = 0


    constructor()

    /**
     * Clones every entry of the given group, sources then copies, and zeroes each clone's id. Each
     * clone goes back into sources or copies by its isCopy flag, and one whose clone throws is
     * skipped after its stack trace is printed. The result has no time and is not visible.
     */
    constructor(source: MultiEntry) {
        timeBegin = 0
        time = null
        company = source.company

        for (e in source.entries) {
            try {
                val newEntry = e.clone()
                newEntry?.id = 0
                if (e.isCopy) copies.add(newEntry!!) else sources.add(newEntry!!)
            } catch (ex: CloneNotSupportedException) {
                ex.printStackTrace()
            }

        }
        isVisible = false
    }

    /**
     * Falls back to 0 when no company is set.
     */
    val companyId: Int get() {
        return if (company != null) company!!.id else 0
    }

    /**
     * Builds a new list on each read, so adding to it or removing from it leaves sources and
     * copies unchanged, though the Entry objects in it are shared.
     */
    val entries: ArrayList<Entry>
        get() {
            val r = ArrayList<Entry>()
            r.addAll(sources)
            r.addAll(copies)

            return r
        }

    fun sourceSize(): Int {
        return sources.size
    }

    fun allSize(): Int {
        return sources.size + copies.size
    }

    /**
     * Gathers services from source entries only, in order, so services of copies are never
     * included.
     */
    fun collectServices(): ArrayList<Service> {
        val arr = ArrayList<Service>()
        for (e in sources) {
            for (s in e.services) {
                arr.add(s)
            }
        }
        return arr
    }


    /**
     * Resets only the group start and each source's dateTime; copies and the sources' timeEnd
     * values keep their old values.
     */
    fun clearTime() {
        timeBegin = 0
        time = null
        for (e in sources) {
            e.dateTime = 0
        }
    }

    fun clearCopies() {
        copies.clear()
    }

    /**
     * Chains sources back to back from timeBegin. For example, with timeBegin T and a first entry
     * of 30 minutes, that entry starts at T and ends at T + 1,800,000, which is also where the
     * second entry starts.
     */
    fun setupInternalTimes() {

        var t = timeBegin
        for (e in sources.indices) {
            sources[e].dateTime = t
            t += sources[e].calculateLengthInMillis()
            sources[e].timeEnd = DateUtil.createFullUnixDateTime(t)
        }
    }

    /**
     * An in-range index returns the entry's own list, so edits to it change the entry, while an
     * out-of-range index gets a fresh empty list.
     */
    fun getServicesAt(e: Int): ArrayList<Service> {
        return if (e >= 0 && e < sources.size) {
            sources[e].services
        } else ArrayList()
    }

    /**
     * Returns 0 for an index at or past the number of sources.
     */
    fun getWorkerIDAt(e: Int): Int {
        return if (e < sources.size) {
            sources[e].workerId
        } else 0
    }

    /**
     * Indexes directly, so an out-of-range e or s throws IndexOutOfBoundsException.
     */
    fun getService(e: Int, s: Int): Service {
        return sources[e].services[s]
    }

    // Positions count through the sources first, then through the copies
    fun getEntryAt(position: Int): Entry? {
        var p = 0
        for (e in sources) {
            if (p == position) {
                return e
            }
            p++
        }
        for (e in copies) {
            if (p == position) {
                return e
            }
            p++
        }
        return null
    }

    /**
     * Matches by service id, not by identity. The labelled break leaves both loops right after the
     * removal, so iteration never continues over the list that was just changed.
     */
    fun removeEntryByService(clickedService: Service) {
        loop@ for (e in sources) {
            for (service in e.services) {
                if (service.id == clickedService.id) {
                    sources.remove(e)
                    break@loop
                }
            }
        }
    }

    fun addEntryByService(service: Service) {
        val e = Entry()
        val services = ArrayList<Service>()
        services.add(service)
        e.services = services

        sources.add(e)
    }

    fun setWorker(entityPos: Int, workerID: Int) {
        sources[entityPos].workerId = workerID
    }

    /**
     * Returns true when there are no sources at all.
     */
    fun validateServicesAndWorkers(): Boolean {
        for (e in sources) {
            if (e.services.size == 0 || e.workerId == 0) return false
        }
        return true
    }

    fun addEntryByWorker(id: Int) {
        val e = Entry()
        e.workerId = id
        sources.add(e)
    }

    /**
     * Removes only the first source with that worker and returns at once, so the loop never goes
     * on over the changed list.
     */
    fun removeEntryByWorker(id: Int) {
        for (e in sources) {
            if (id == e.workerId) {
                sources.remove(e)
                return
            }
        }
    }

    /**
     * With no sources the position is ignored and a new entry is made; otherwise position must be
     * a valid source index.
     */
    fun addServiceToEntryAt(position: Int, service: Service) {
        if (sources.isEmpty()) {
            addEntryByService(service)
        } else {
            sources[position].services.add(service)
        }
    }

    /**
     * Drops every service with a matching id from that entry and does nothing when there are no
     * sources.
     */
    fun removeServiceFromEntry(position: Int, service: Service) {
        if (sources.isNotEmpty()) {
            val services = sources[position].services
            services.removeIf { it.id == service.id }
        }
    }

    /**
     * Needs at least one source entry, and it first rewrites the start and end times of every
     * source as a side effect.
     */
    val timeEnd: Long get() {
        setupInternalTimes()
        return sources[sourceSize() - 1].millisEnd
    }

    fun setServicesAt(entryPosition: Int, services: ArrayList<Service>) {
        sources[entryPosition].services = services
    }

    /**
     * Uses the same sources-then-copies positions as getEntryAt. The end is the new start plus the
     * entry's length, and a position past the last entry changes nothing.
     */
    fun setTimeAt(position: Int, date: String?, time: String?) {
        var pos = 0
        for (e in sources) {
            if (pos == position) {
                val dateTime = DateUtil.createDateTime(date, time)
                e.dateTime = dateTime
                e.timeEnd = DateUtil.createFullUnixDateTime(dateTime + e.calculateLengthInMillis())
            }
            pos++
        }
        for (e in copies) {
            if (pos == position) {
                val dateTime = DateUtil.createDateTime(date, time)
                e.dateTime = dateTime
                e.timeEnd = DateUtil.createFullUnixDateTime(dateTime + e.calculateLengthInMillis())
            }
            pos++
        }
    }


    /**
     * Stores a new Entry built from the given one, so a null argument throws.
     */
    fun addEntryCopy(entry: Entry?) {
        copies.add(Entry(entry!!))
    }

    /**
     * Sources must have an end time and copies must have a start time; a zero in either fails the
     * check.
     */
    fun validateEntriesTimes(): Boolean {
        for (e in sources) {
            if (e.millisEnd == 0L) return false
        }
        for (e in copies) {
            if (e.millisStart == 0L) return false
        }

        return true
    }

    /**
     * Assigns IDs[i] to sources[i], so a list longer than sources throws.
     */
    fun setIDsForOneTime(IDs: ArrayList<Long>) {
        for (e in IDs.indices) {
            sources[e].id = IDs[e]
        }
    }

    fun resetIDS() {
        for (e in sources) {
            e.id = 0
        }
        for (e in copies) {
            e.id = 0
        }
    }

    fun clear() {
        sources.clear()
        copies.clear()
    }


    /**
     * Uses the same sources-then-copies positions as getEntryAt.
     */
    fun setIDat(idx: Int, reserveID: Long) {
        var p = 0
        for (e in sources) {
            if (p == idx) {
                e.id = reserveID
            }
            p++
        }
        for (e in copies) {
            if (p == idx) {
                e.id = reserveID
            }
            p++
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker value is parcelled; the entries themselves are not written
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    fun removeEntryAt(idx: Int) {
        var p = 0
        for (i in sources.indices) {
            if (idx == p) {
                sources.removeAt(i)
                // This increment puts p past idx, so the copies loop never matches. For example,
                // idx 0 with one source removes that source and leaves p at 1; without the
                // increment, p would stay 0 and copies[0] would be removed too.
                p++
                break
            }
            p++
        }
        for (i in copies.indices) {
            if (idx == p) {
                copies.removeAt(i)
                break
            }
            p++
        }
        // Promote the first copy when no source entry is left
        if (sources.size == 0 && copies.size > 0) {
            sources.add(Entry(copies[0]))
            copies.removeAt(0)
        }
    }

    /**
     * Reads back the single marker int and returns an empty group.
     */
    class Creator : Parcelable.Creator<MultiEntry> {
        override fun createFromParcel(dest: Parcel): MultiEntry {
            dest.readInt()
            return MultiEntry()
        }

        override fun newArray(size: Int): Array<MultiEntry?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Sums service.time over source services only, through collectServices.
     */
    val length: Int get() {
        var length = 0
        for (service in this.collectServices()) {
            length += service.time
        }
        return length
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MultiEntry> = Creator()
    }
}
