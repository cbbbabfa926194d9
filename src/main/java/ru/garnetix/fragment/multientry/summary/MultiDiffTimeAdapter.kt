/*
 * Shows the entries of one MultiEntry as a flat list, one row per entry, with worker name,
 * category, avatar, time range, duration, comment and a nested services list. Each row finds its
 * worker by matching workerId against workers, and its condition by matching appointmentId against
 * conditions. Comment and conditions clicks go to listener with the row position or the matched
 * condition. setModel and the workers setter redraw every row, while currency and conditions show
 * only on the next rebind.
 */
package ru.garnetix.fragment.multientry.summary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.list_item_multy_entry_simple.view.*

import ru.garnetix.R
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.MultiEntry
import ru.garnetix.migration.entity.Worker
import ru.garnetix.migration.entity.retrofit.response.ReservationResponse
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.DateUtil
import ru.garnetix.util.FormatUtils

/**
 * listener gets the row position for comment clicks and the matched Condition for
 * conditions-button clicks.
 */
class MultiDiffTimeAdapter(val listener: SuperEntrySummary.ChangeEntryListener) : RecyclerView.Adapter<BaseViewHolder>() {
    private var model: MultiEntry? = null

    /**
     * Assigning a new list redraws all rows; changing the current list in place does not.
     */
    var workers = ArrayList<Worker>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Read only during render, so assigning it does not redraw rows that are already shown.
     */
    var currency: Currency? = null
    var conditions: ArrayList<ReservationResponse.Condition>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return EntryHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_multy_entry_simple, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        // allSize() sets the row count, and getEntryAt maps each row index to an entry; without a
        // model the list is empty.
        return model?.allSize() ?: 0
    }

    fun setModel(model: MultiEntry) {
        this.model = model
        notifyDataSetChanged()
    }

    inner class EntryHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        /**
         * Each holder keeps its own services adapter and attaches it to rvServices on every
         * render.
         */
        val adapter = ServicesSummaryAdapter()

        init {
            containerView.note.setOnClickListener(this)
            // The lookup runs at click time with the current bindingAdapterPosition. Only the
            // first condition whose appointmentId equals the entry id is sent, and nothing is sent
            // when there is no model, no entry or no match.
            containerView.btnConditions.setOnClickListener {
                val entry: Entry? = model?.getEntryAt(bindingAdapterPosition)
                val condition = conditions?.firstOrNull {
                    entry != null && it.appointmentId == entry.id
                }

                if (condition != null) listener.onConditionsClicked(condition)
            }
        }

        override fun onClick(view: View) {
            if (view.id == net.garnetix.fabio.R.id.ivCheckbox) {
                listener.onDelete(bindingAdapterPosition)
            }
            // The second argument is always 0 here, because this list has no outer group position.
            if (view.id == net.garnetix.fabio.R.id.note) {
                listener.onCommentClicked(bindingAdapterPosition, 0)
            }
        }

        override fun render(pos: Int) {
            val entry: Entry? = model?.getEntryAt(pos)
            // worker is null when the entry is missing or no worker id matches, and the name is
            // then shown blank.
            val worker = if (entry != null) workers.find { it.id == entry.workerId } else null
            adapter.currency = currency

            entry?.let { entry ->
                containerView.run {
                    tvWorkerName.text = worker?.username ?: ""
                    tvEntryTime.text = DateUtil.formatDateForEntry(entry.millisStart, entry.millisEnd)
                    tvEntryLength.text = DateUtil.getUiTime(entry.calculateLength(), false)
                    tvWorkerCategory.text = worker?.category
                    note.text = entry.comment
                    rvServices.adapter = adapter
                    // Uses the same match as the click handler, so the button shows only when a
                    // click would find a condition.
                    btnConditions.visibility = if (conditions?.firstOrNull { it.appointmentId == entry.id } != null) View.VISIBLE else View.GONE
                }
                // Services are assigned after the adapter is attached to rvServices.
                adapter.services = entry.services
                setupUserIcon(worker)

                containerView.note.text = entry.comment
            }
        }

        private fun setupUserIcon(worker: Worker?) {
            // A worker without an image, or no worker at all, gets short-name text and a
            // background built from the worker id, or from 0 when there is no worker.
            if (worker?.image == null) {
                containerView.worker_short_name.visibility = View.VISIBLE
                containerView.worker_short_name.text = FormatUtils.getShortName(worker?.username, 2)
                containerView.worker_short_name.background = ColorUtils.createFixedBackground(worker?.id ?: 0)
            } else {
                containerView.worker_short_name.visibility = View.INVISIBLE
            }

            // The load runs in both branches and crops the image to a circle.
            Glide.with(containerView)
                    .load(worker?.image)
                    .apply(RequestOptions.circleCropTransform())
                    .into(containerView.worker_icon)
        }
    }
}
