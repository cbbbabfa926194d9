/*
 * Feeds the balance list in a RecyclerView. setItems replaces the whole list and redraws every
 * row. Each holder binds a circular image, the name, an amount colored by its sign and the
 * currency symbol, and a tap on a row reports its adapter position to the callback the fragment
 * supplies.
 */
package ru.garnetix.migration.module.navigation.more.balance

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.Currency
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.databinding.ItemBalanceBinding
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.entity.Balance
import ru.garnetix.util.FormatUtils

class BalanceAdapter(
    val callback: SimpleItemClickListener
) : RecyclerView.Adapter<BalanceAdapter.ViewHolder>() {

    private val mItems = mutableListOf<Balance>()

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * show until setItems is called again; notifyDataSetChanged then rebinds all rows.
     */
    fun setItems(balances: List<Balance>) {
        mItems.clear()
        mItems.addAll(balances)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemBalanceBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(mItems[position])
    }

    override fun getItemCount(): Int = mItems.size

    inner class ViewHolder(private val binding: ItemBalanceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(balance: Balance) {
            Glide.with(itemView.context)
                .load(balance.image)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.ivImage)
            binding.tvName.text = balance.name
            // Only amounts strictly above zero are green, while zero and negative amounts are
            // gray.
            if (balance.balance > 0F) {
                binding.tvPrice.setTextColor(Garnetix.getClr(R.color.green))
            } else {
                binding.tvPrice.setTextColor(Garnetix.getClr(R.color.gray_5))
            }

            // Stays null when currency or iso is missing or when Currency.getInstance rejects the
            // code with IllegalArgumentException, and then the text is the formatted amount
            // followed by a trailing space.
            var c: Currency? = null
            try {
                c = balance.currency?.iso?.let { Currency.getInstance(it) }
            } catch (e: IllegalArgumentException) {
            }

            val builder = StringBuilder()
            builder.append(FormatUtils.getDecimalFormat(balance.balance))
                .append(" ")
            // The symbol comes from the default locale, so the same iso code can show as different
            // symbols on different devices.
            if (c != null && !TextUtils.isEmpty(c.symbol)) {
                builder.append(c.symbol)
            }
            binding.tvPrice.text = builder.toString()


            // adapterPosition is read when the row is tapped, not when it is bound, so the index
            // follows the row's current place in the list.
            binding.root.setOnClickListener {
                callback.onItemClick(
                    itemView,
                    adapterPosition
                )
            }
        }
    }
}
