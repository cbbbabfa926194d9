/*
 * Shows Discount rows in a RecyclerView, each with a circle-cropped image loaded by Glide, a name
 * and a percentage. setItems replaces the whole list and redraws every row. A click reports only
 * the row's position to the callback, so the caller must map that position back to its own list.
 */
package ru.garnetix.migration.module.navigation.more.discounts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.databinding.ItemDiscountsBinding
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.entity.Discount

class DiscountsAdapter(val callback: SimpleItemClickListener) : RecyclerView.Adapter<DiscountsAdapter.ViewHolder>() {

    private val mItems: MutableList<Discount> = mutableListOf()

    /**
     * Clears before adding, so items never pile up across calls; an empty list leaves the adapter
     * showing no rows.
     */
    fun setItems(balances: List<Discount>) {
        mItems.clear()
        mItems.addAll(balances)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDiscountsBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(mItems[position])
    }

    override fun getItemCount() = mItems.size

    inner class ViewHolder(private val binding: ItemDiscountsBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(discount: Discount) {
            Glide.with(itemView.context)
                    .load(discount.image)
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.ivImage)

            binding.tvName.text = discount.name
            // "%%" adds a literal percent sign, so a discount of 15 is shown as "15%".
            binding.tvDiscount.text = String.format("%s%%", discount.discount)

            itemView.setOnClickListener{
                // The position is read when the click happens rather than fixed at bind time, so a
                // row that has moved still reports where it is now.
                callback.onItemClick(itemView, bindingAdapterPosition)
            }
        }
    }
}
