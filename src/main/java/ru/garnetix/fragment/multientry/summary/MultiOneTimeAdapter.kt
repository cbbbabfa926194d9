/*
 * Shows a list of MultiEntry groups. Each outer row holds a nested RecyclerView (entry_list) that
 * lists the group's source entries through InternalEntriesAdapter. Binding an outer row calls
 * setupInternalTimes, then passes the sources and the outer position to that row's inner adapter.
 * Inner rows are laid out like the rows of MultiDiffTimeAdapter. Inner classes read workers,
 * currency and conditions from the outer adapter, so every inner list sees the same values.
 * Comment clicks report both the inner row position and the outer group position.
 */
package ru.garnetix.fragment.multientry.summary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.list_item_multi_one_time.view.*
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

class MultiOneTimeAdapter(val listener: SuperEntrySummary.ChangeEntryListener) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Starts empty, so the list shows nothing until setMultiEntries is called.
     */
    private var multiEntries = ArrayList<MultiEntry>()

    var workers = ArrayList<Worker>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var currency: Currency? = null
    var conditions: ArrayList<ReservationResponse.Condition>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return MultiOneHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_multi_one_time, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    fun setMultiEntries(multiEntries: ArrayList<MultiEntry>) {
        // Stores the caller's list reference and redraws all groups.
        this.multiEntries = multiEntries; notifyDataSetChanged()
    }

    override fun getItemCount() = multiEntries.size

    inner class MultiOneHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        /**
         * There is one inner adapter per outer holder. It is attached once in init and gets new
         * entries each time the holder is bound to another group.
         */
        private val internalAdapter = InternalEntriesAdapter()

        init {
            containerView.entry_list.adapter = internalAdapter
        }

        override fun onClick(view: View) {
            if (view.id == net.garnetix.fabio.R.id.ivCheckbox) {
                listener.onDelete(bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            val entry = multiEntries[pos]
            // Runs on every bind, before sources are read.
            entry.setupInternalTimes()
            internalAdapter.setEntries(entry.sources)
            // oneTimePosition is read only when a comment is clicked, so clicks report the
            // position from the most recent bind.
            internalAdapter.setOneTimePosition(pos)
        }
    }

    inner class InternalEntriesAdapter : RecyclerView.Adapter<BaseViewHolder>() {
        /**
         * Null until the first setEntries call, and getItemCount counts null as 0 rows.
         */
        private var entries: ArrayList<Entry>? = null
        private val visibilities = ArrayList<Boolean>()
        private var oneTimePosition: Int = 0

        fun setEntries(entries: ArrayList<Entry>) {
            this.entries = entries

            // Filled only while empty: the first entry gets true and the rest false, e.g. 3
            // entries give [true, false, false]. Later calls with a different size leave it as it
            // is.
            if (visibilities.isEmpty()) {
                (0..entries.size - 1).forEach {
                    visibilities.add(it == 0)
                }
            }

            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return EntryHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_multy_entry_simple, parent, false))
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.render(position)
        }

        override fun getItemCount() = entries?.size ?: 0

        // Position of the parent multi-entry, passed along with comment clicks
        fun setOneTimePosition(oneTimePosition: Int) {
            this.oneTimePosition = oneTimePosition
        }

        inner class EntryHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
            val adapter = ServicesSummaryAdapter()

            init {
                containerView.note.setOnClickListener(this)
                containerView.btnConditions.setOnClickListener {
                    // A click can only happen after a bind, so entries is set by then. getOrNull
                    // returns null for an out-of-range position such as -1, and the click is then
                    // ignored.
                    val entry = entries!!.getOrNull(bindingAdapterPosition) ?: return@setOnClickListener
                    val condition = conditions?.firstOrNull {
                        it.appointmentId == entry.id
                    }

                    if (condition != null) listener.onConditionsClicked(condition)
                }
            }

            override fun render(pos: Int) {
                // entries cannot be null here, because no rows exist while it is null.
                val entry = entries!![pos]
                // Workers are looked up in the outer adapter's list, which all groups share.
                val worker = workers.find { entry.workerId == it.id }
                adapter.currency = currency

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
                adapter.services = entry.services
                setupUserIcon(worker)
            }

            private fun setupUserIcon(worker: Worker?) {
                // Each case sets both visibilities, so a recycled row never keeps the avatar or
                // initials of an earlier worker. An image shows the icon, no image shows initials
                // with a background from worker.id, and no worker hides both.
                if (worker != null) {
                    if (worker.image != null) {
                        Glide.with(itemView.context)
                                .load(worker.image)
                                .apply(RequestOptions.circleCropTransform())
                                .into(containerView.worker_icon)
                        containerView.worker_short_name.visibility = View.INVISIBLE
                        containerView.worker_icon.visibility = View.VISIBLE
                    } else {
                        containerView.worker_short_name.visibility = View.VISIBLE
                        containerView.worker_icon.visibility = View.INVISIBLE

                        containerView.worker_short_name.text = FormatUtils.getShortName(worker.username, 2)
                        containerView.worker_short_name.background = ColorUtils.createFixedBackground(worker.id)
                    }
                } else {
                    containerView.worker_short_name.visibility = View.INVISIBLE
                    containerView.worker_icon.visibility = View.INVISIBLE
                }
            }

            override fun onClick(view: View) {
                if (view.id == net.garnetix.fabio.R.id.note) {
                    // Sends the entry's position inside the group along with the group's position
                    // in the outer list.
                    listener.onCommentClicked(bindingAdapterPosition, oneTimePosition)
                }
            }
        }
    }
}
