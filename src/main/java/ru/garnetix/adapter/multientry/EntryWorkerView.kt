/*
 * A FrameLayout that shows, for one multi-entry or one single entry, the matched workers in a
 * vertical list, the distinct warning texts in a card, and a formatted time range. Both setData
 * overloads build a worker list and a deduplicated warning list, hide the warning card when no
 * warning matches, and leave the date text blank when the start time is 0. The single-entry
 * overload shows a toast and returns without touching the views when its worker is not found.
 */
package ru.garnetix.adapter.multientry

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.fragment.multientry.time.WarningAdapter
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.MultiEntry
import ru.garnetix.migration.entity.Warning
import ru.garnetix.migration.entity.Worker
import ru.garnetix.util.DateUtil
import ru.garnetix.util.GarnetixUtils

class EntryWorkerView(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {

    private val adapter = WorkersIconAdapter()
    private val warningAdapter = WarningAdapter()
    private val date: TextView
    private val cvWarning: CardView

    init {
        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // findViewById calls below search inside them.
        LayoutInflater.from(context).inflate(R.layout.view_entry_info,this,true)
        val rv = findViewById<RecyclerView>(R.id.workers)
        val rvWarnings = findViewById<RecyclerView>(R.id.rvWarnings)
        cvWarning = findViewById(R.id.cardWarning)
        rvWarnings.adapter = warningAdapter
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
        date = findViewById(net.garnetix.fabio.R.id.date)
    }

    /**
     * Workers are added in entry order. An entry whose workerId matches no worker is skipped
     * silently, and a worker referenced by two entries is added twice.
     */
    fun setData(entry: MultiEntry, workersList: ArrayList<Worker>, warnings: ArrayList<Warning>?) {
        val list = ArrayList<Worker>()
        entry.entries.forEach { e ->
            workersList.firstOrNull { e.workerId == it.id }?.let {
                list.add(it)
            }
        }

        val setWarnings = ArrayList<String>()

        // Each entry id is checked against every warning, and a text already collected is skipped,
        // so two entries both warned with the same text give one row. Null warnings leave the list
        // empty and hide the card.
        entry.entries.map { it.id }.forEach { entryId ->
            warnings?.forEach { warn ->
                if (entryId == warn.id && !setWarnings.contains(warn.warning)) {
                    setWarnings.add(warn.warning)
                }
            }
        }

        cvWarning.visibility = if (setWarnings.isEmpty()) View.GONE else View.VISIBLE
        warningAdapter.items = setWarnings
        adapter.setWorkerList(list)
        // A timeBegin of 0 means no time has been chosen yet, so the date line is left empty.
        this.date.text = if (entry.timeBegin == 0L) "" else
            DateUtil.formatDateForEntry(entry.timeBegin, entry.timeEnd, entry.length)
    }

    fun setData(entry: Entry, workersList: ArrayList<Worker>, warnings: ArrayList<Warning>?) {
        val list = ArrayList<Worker>()

        val setWarnings = ArrayList<String>()

        // Warnings match on this single entry's id, with the same duplicate-text filter as the
        // multi-entry overload.
        warnings?.forEach { w ->
            if (entry.id == w.id && !setWarnings.contains(w.warning)) {
                setWarnings.add(w.warning)
            }
        }

        val worker = GarnetixUtils.findWorkerByID(entry.workerId, workersList)

        if (worker != null) {
            list.add(worker)
        } else {
            // Returning here skips every view update, so the card, list and date keep whatever an
            // earlier setData call put there.
            Garnetix.showToast(Garnetix.getStr(R.string.error_employee_not_found))
            return
        }

        cvWarning.visibility = if (setWarnings.isEmpty()) View.GONE else View.VISIBLE
        adapter.setWorkerList(list)
        warningAdapter.items = setWarnings
        this.date.text = if (entry.millisStart == 0L) "" else
            DateUtil.formatDateForEntry(entry.millisStart, entry.millisEnd, entry.calculateLength())
    }
}
