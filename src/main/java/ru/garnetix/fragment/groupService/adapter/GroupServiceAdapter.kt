package ru.garnetix.fragment.groupService.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.databinding.ListItemGroupServiceBinding
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.groupservice.GroupService
import ru.garnetix.util.DateUtil

/**
 * Group services of a company, filled page by page. A tap on a card (its tags and workers too)
 * opens the service; the order button books it. Disabled services are dimmed and cannot be ordered.
 */
class GroupServiceAdapter(private val listener: ItemClickListener) :
    RecyclerView.Adapter<GroupServiceAdapter.GroupServiceVH>() {

    private val items = ArrayList<GroupService>()
    private var currency: Currency? = null

    interface ItemClickListener {
        fun onItemClick(item: GroupService)
        fun onBtnOrderClick(item: GroupService)
    }

    /**
     * Applies to rows bound from now on; it comes with the first page, before its items.
     */
    fun setCurrency(currency: Currency?) {
        this.currency = currency
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addLoadedItems(loaded: List<GroupService>?) {
        if (loaded.isNullOrEmpty()) return
        val start = items.size
        items.addAll(loaded)
        notifyItemRangeInserted(start, loaded.size)
        // The former last row gets its separator back.
        if (start > 0) notifyItemChanged(start - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupServiceVH =
        GroupServiceVH(ListItemGroupServiceBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: GroupServiceVH, position: Int) {
        holder.bind(items[position], position == items.size - 1)
    }

    override fun getItemCount(): Int = items.size

    inner class GroupServiceVH(private val binding: ListItemGroupServiceBinding) : RecyclerView.ViewHolder(binding.root) {

        private val tagAdapter = GroupServiceTagAdapter { _, _ -> openItem() }
        private val workerAdapter = GroupServiceWorkerImageAdapter { _, _ -> openItem() }

        init {
            binding.tags.adapter = tagAdapter
            binding.rvWorkers.adapter = workerAdapter
            // The item is read at tap time, so a reused card reports the service it shows now.
            itemView.setOnClickListener { openItem() }
            binding.btnOrder.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) listener.onBtnOrderClick(items[bindingAdapterPosition])
            }
        }

        private fun openItem() {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) listener.onItemClick(items[bindingAdapterPosition])
        }

        fun bind(item: GroupService, last: Boolean) {
            binding.tvTitle.text = item.name
            binding.tvPrice.text = priceText(item, currency)
            binding.duration.text = DateUtil.getUiTime(item.duration, true)
            binding.duration.visibility = if (item.duration > 0) View.VISIBLE else View.GONE
            Glide.with(itemView)
                .load(item.image)
                .apply(RequestOptions.centerCropTransform())
                .into(binding.image)
            tagAdapter.setAll(item.tags)
            binding.tags.visibility = if (item.tags.isEmpty()) View.GONE else View.VISIBLE
            workerAdapter.setItems(item.workers)
            binding.rvWorkers.visibility = if (item.workers.isNullOrEmpty()) View.GONE else View.VISIBLE
            // A disabled service is covered and shows its notice instead of the order button.
            binding.vDisableBackground.visibility = if (item.disable) View.VISIBLE else View.GONE
            binding.tvDisable.visibility = if (item.disable) View.VISIBLE else View.GONE
            binding.btnOrder.visibility = if (item.disable) View.GONE else View.VISIBLE
            binding.separator.visibility = if (last) View.GONE else View.VISIBLE
        }
    }

    companion object {
        /**
         * "1500 ₽", or with a floating price the from_ot prefix first. The service's own currency
         * wins over the list's one; without either the rouble sign is shown.
         */
        internal fun priceText(item: GroupService, currency: Currency?): String {
            val cost = if (item.costFloating) "${Garnetix.getStr(R.string.from_ot)} ${item.cost}" else item.cost.toString()
            return "$cost ${(item.currency ?: currency)?.abbr ?: "₽"}"
        }
    }
}
