/*
 * Lists Entry records in cards and forwards taps on each card and its buttons to an
 * OnItemClickListener by adapter position. Data arrives through setItems, setEntries, addItems,
 * clear and remove, all working on one shared entries list. The archive flag set by setPast
 * changes how each card is drawn: a status badge appears, the conditions, warning and move
 * controls are hidden, and cancel becomes delete. setPast does not notify the adapter, so cards
 * already bound keep their old look until they are bound again. Each card holds its own
 * RulesAdapter, which lists the entry's rules.
 */
package ru.garnetix.adapter

import android.annotation.SuppressLint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.fragment.entry.RulesAdapter
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Entry
import ru.garnetix.util.DateUtil
import ru.garnetix.util.FormatUtils

class EntryAdapter(
    val callback: OnItemClickListener,
) :
    RecyclerView.Adapter<BaseViewHolder>(), LoadingAdapter<Entry> {
    /**
     * Shared by every holder; render indexes it with the bound position.
     */
    private var entries = ArrayList<Entry>()
    /**
     * Read only during render, so it takes effect on the next bind.
     */
    private var archive = false

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolderEntry(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.
                list_item_entry,
                viewGroup,
                false
            )
        )
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        viewHolder.render(position)
    }

    fun setPast(state: Boolean) {
        this.archive = state
    }

    override fun getItemCount(): Int {

        return entries.size
    }

    /**
     * Appends a page of entries and redraws the whole list rather than only the new range.
     */
    override fun addItems(items: ArrayList<Entry>) {
        this.entries.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Copies the incoming list, so later changes to the caller's list do not reach this adapter,
     * unlike setEntries, which keeps the caller's list itself.
     */
    override fun setItems(items: ArrayList<Entry>) {
        this.entries = ArrayList(items)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEntries(entries: ArrayList<Entry>) {
        this.entries = entries
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        this.entries.clear()
        notifyDataSetChanged()
    }

    /**
     * The empty check only guards an empty list; an index outside the list still makes
     * ArrayList.removeAt throw. notifyItemRemoved redraws only the affected rows, which keeps
     * positions in step with the list.
     */
    fun remove(clickedPosition: Int) {
        if (entries.isEmpty())
            return
        entries.removeAt(clickedPosition)
        notifyItemRemoved(clickedPosition)
    }

    inner class ViewHolderEntry(override val containerView: View) : BaseViewHolder(containerView) {

        /**
         * One nested adapter per card, attached once in init and refilled with the entry's rules
         * on every bind.
         */
        val adapter: RulesAdapter = RulesAdapter()

        init {

            containerView.findViewById<RecyclerView>(R.id.rvConditions)
                .adapter = adapter

            // Listeners are set once per holder and read bindingAdapterPosition at tap time, so a
            // recycled card reports the entry it currently shows; RecyclerView reports NO_POSITION
            // (-1) for a holder that is no longer bound.
            containerView.findViewById<TextView>(R.id.tvContact).setOnClickListener {
                callback.onConnectClick(bindingAdapterPosition, it)
            }

            containerView.findViewById<TextView>(R.id.tvMove).setOnClickListener {
                callback.onMoveClick(bindingAdapterPosition)
            }

            containerView.findViewById<TextView>(R.id.tvRetry).setOnClickListener {
                callback.onRetryClick(bindingAdapterPosition)
            }

            containerView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
                callback.onCancelClick(bindingAdapterPosition)
            }

            containerView.findViewById<TextView>(R.id.tvCompany).setOnClickListener {
                callback.onCompanyClick(bindingAdapterPosition)
            }

            containerView.findViewById<TextView>(R.id.btnConditions).setOnClickListener {
                callback.onConditionsClick(bindingAdapterPosition)
            }

            containerView.setOnClickListener {
                callback.onItemClick(bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            val entry = entries[pos]
            containerView.findViewById<TextView>(R.id.tvDate).text = DateUtil.formatDateForEntry(
                entry.millisStart, entry.millisEnd
            )
            // Builds the cost line followed by the entry's length, for example two services
            // costing 500 and 700, one of them floating, give the from_ot text, the formatted 1200
            // and the currency abbreviation, then the time from calculateLength.
            containerView.findViewById<TextView>(R.id.tvEntryLengthCost).text =
                generateCost(entry) + " " + DateUtil.getUiTime(
                    entry.calculateLength(),
                    true
                )

            containerView.findViewById<TextView>(R.id.tvServiceName).text = entry.serviceName

            Glide.with(containerView).load(entry.company?.images?.big)
                .apply(
                    RequestOptions().transforms(
                        CenterCrop(),
                        RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp))
                    )
                )
                .into(containerView.findViewById<ImageView>(R.id.projectIcon))
            Glide.with(containerView.context)
                .load(entry.workerImage)
                .apply(RequestOptions.circleCropTransform())
                .into(containerView.findViewById<ImageView>(R.id.ivWorkerIcon))

            // The badge shows only for past entries: deleted ones get the cancel text and
            // background, all others the completed ones.
            containerView.findViewById<TextView>(R.id.tvStatus).isVisible = archive

            if (entry.isDeleted) {
                containerView.findViewById<TextView>(R.id.tvStatus).text =
                    Garnetix.getStr(R.string.cancel_entry_txt)
                containerView.findViewById<TextView>(R.id.tvStatus).background =
                    Garnetix.getDrwbl(R.drawable.background_entry_canceled)
            } else {
                containerView.findViewById<TextView>(R.id.tvStatus).text =
                    Garnetix.getStr(R.string.completed_entry_txt)
                containerView.findViewById<TextView>(R.id.tvStatus).background =
                    Garnetix.getDrwbl(R.drawable.background_entry_completed)
            }

            containerView.findViewById<TextView>(R.id.tvMove).isVisible = !entry.isGroup

            // A null rules list becomes an empty one, so a recycled card does not keep the
            // previous entry's rules.
            adapter.items = entry.rules ?: arrayListOf()
            containerView.findViewById<LinearLayout>(R.id.llConditions).isVisible = entry.rule && !archive
            // The warning title and text always show together: only when a warning exists and the
            // list is not the archive.
            containerView.findViewById<TextView>(R.id.tvWarning).isVisible =
                !entry.warning.isNullOrEmpty() && !archive
            containerView.findViewById<TextView>(R.id.tvTitleWarning).isVisible =
                !entry.warning.isNullOrEmpty() && !archive

            containerView.findViewById<TextView>(R.id.tvWarning).text = entry.warning
            containerView.findViewById<TextView>(R.id.tvProjectName).text = entry.company?.name
            // The address is parsed as HTML; a missing company or address gives empty text.
            containerView.findViewById<TextView>(R.id.tvAddress).text =
                Html.fromHtml(entry.company?.addressString ?: "")
            containerView.findViewById<TextView>(R.id.tvWorkerName).text = entry.workerName
            containerView.findViewById<TextView>(R.id.tvCancel)
                .setText(if (archive) R.string.delete else R.string.cancel)
            // The final visibility for the move button: hidden for group entries and for every
            // archived card.
            containerView.findViewById<TextView>(R.id.tvMove).isVisible = !archive && !entry.isGroup
        }

        /**
         * Sums the costs of all services; if any service is floating, the total is prefixed with
         * the from_ot text to mark it as a lower bound.
         */
        private fun generateCost(entry: Entry): String {
            val isFloating = entry.services.any { it.floating }
            return (if (isFloating) Garnetix.getStr(R.string.from_ot) + " " else "") +
                    FormatUtils.getMoneyValue(entry.services.map { it.cost }.sum()) + " " + entry.currency?.abbr
        }
    }

    /**
     * Every callback gets the card's adapter position; onConnectClick also gets the tapped view.
     */
    interface OnItemClickListener {
        fun onCancelClick(position: Int)
        fun onMoveClick(position: Int)
        fun onRetryClick(position: Int)
        fun onConditionsClick(position: Int)
        fun onConnectClick(position: Int, view: View)
        fun onCompanyClick(position: Int)
        fun onItemClick(position: Int)
    }
}
