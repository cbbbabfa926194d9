/*
 * Shows a company's group services as rows with name, price, duration, image, tags and workers.
 * setAll swaps the whole list and redraws every row; bind reads the shared currency, and whether
 * the row is last decides its separator. Every tap, from the root, the record button, a tag or a
 * worker, ends in click, which hands the listener the view and the current adapter position.
 */
package ru.garnetix.fragment.groupService.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.databinding.ListItemWidgetGroupServicesBinding
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.groupservice.GroupService
import ru.garnetix.util.DateUtil

/**
 * Group services on the company page. Taps report the clicked view and the row: the record button
 * itself, or the row's root for any other part of it.
 */
class WidgetGroupServiceAdapter(private val listener: SimpleItemClickListener) :
    RecyclerView.Adapter<WidgetGroupServiceAdapter.WidgetGroupServiceVH>() {

    private var items: List<GroupService> = ArrayList()

    /**
     * Read when rows are bound, so it is set before setAll.
     */
    var currency: Currency? = null

    fun setAll(items: List<GroupService>) {
        // The given list itself is kept, not copied; notifyDataSetChanged rebinds every row, which
        // also moves the hidden separator to the new last row.
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WidgetGroupServiceVH =
        WidgetGroupServiceVH(ListItemWidgetGroupServicesBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: WidgetGroupServiceVH, position: Int) {
        holder.bind(items[position], position == items.size - 1)
    }

    override fun getItemCount(): Int = items.size

    inner class WidgetGroupServiceVH(private val binding: ListItemWidgetGroupServicesBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Taps inside the nested lists are reported with itemView, so the listener sees them as a
         * tap on the row itself.
         */
        private val tagAdapter = GroupServiceTagAdapter { _, _ -> click(itemView) }
        private val workerAdapter = GroupServiceWorkerImageAdapter { _, _ -> click(itemView) }

        init {
            binding.tags.adapter = tagAdapter
            binding.rvWorkers.adapter = workerAdapter
            itemView.setOnClickListener { click(it) }
            binding.btnRecord.setOnClickListener { click(it) }
        }

        private fun click(view: View) {
            // The position is read at tap time; NO_POSITION comes up while the row is being
            // removed or not yet laid out, and such a tap is dropped rather than reported as -1.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) listener.onItemClick(view, bindingAdapterPosition)
        }

        fun bind(item: GroupService, last: Boolean) {
            binding.tvTitle.text = item.name
            // The service's own currency beats this adapter's; a price of 1500 with neither set
            // reads 1500 ₽.
            binding.tvPrice.text = GroupServiceAdapter.priceText(item, currency)
            binding.duration.text = DateUtil.getUiTime(item.duration, true)
            // A zero duration still gets formatted text but is hidden.
            binding.duration.visibility = if (item.duration > 0) View.VISIBLE else View.GONE
            Glide.with(itemView)
                .load(item.image)
                .apply(RequestOptions.centerCropTransform())
                .into(binding.image)
            tagAdapter.setAll(item.tags)
            binding.tags.visibility = if (item.tags.isEmpty()) View.GONE else View.VISIBLE
            workerAdapter.setItems(item.workers)
            binding.rvWorkers.visibility = if (item.workers.isNullOrEmpty()) View.GONE else View.VISIBLE
            // A disabled service cannot be booked.
            binding.btnRecord.visibility = if (item.disable) View.GONE else View.VISIBLE
            binding.separator.visibility = if (last) View.GONE else View.VISIBLE
        }
    }
}
