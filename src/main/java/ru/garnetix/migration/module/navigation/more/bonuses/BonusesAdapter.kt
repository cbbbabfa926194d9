/*
 * Shows bonus accounts as cards, each with a round logo, a background picture, the balance
 * followed by a currency sign, and a cashback line. The fragment passes the whole list through
 * setItems, which replaces the backing list and redraws every row. Each bound card sends taps on
 * the card and on its entry button to the listener given at construction.
 */
package ru.garnetix.migration.module.navigation.more.bonuses

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.Currency
import ru.garnetix.R
import ru.garnetix.databinding.ListItemBonusesBinding
import ru.garnetix.migration.entity.retrofit.response.UserBonusesResponse
import ru.garnetix.util.FormatUtils

class BonusesAdapter(private val bonusesClickListener: BonusesFragment.BonusesClickListener) : RecyclerView.Adapter<BonusesAdapter.ViewHolder>() {

    /**
     * The adapter owns this list. setItems copies the entries into it, so later adding or removing
     * items in the caller's list does not change the rows.
     */
    private val mItems = mutableListOf<UserBonusesResponse.Bonuses>()

    fun setItems(codes: List<UserBonusesResponse.Bonuses>) {
        mItems.clear()
        mItems.addAll(codes)
        // This is a full refresh with no per-item diff, so every visible row is bound again.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val binding = ListItemBonusesBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        viewHolder.bind(mItems[i])
    }

    override fun getItemCount() = mItems.size

    inner class ViewHolder(private val binding: ListItemBonusesBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(bonuses: UserBonusesResponse.Bonuses) {

            Glide.with(itemView.context)
                    .load(bonuses.image)
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.ivImage)

            Glide.with(itemView.context)
                    .load(bonuses.background?.image)
                    .apply(RequestOptions.noTransformation().centerCrop())
                    .into(binding.ivBackground)

            binding.tvName.text = bonuses.name

            // An unknown or malformed ISO code makes Currency.getInstance throw
            // IllegalArgumentException. That exception is swallowed, and the balance is then shown
            // with no symbol.
            var currency: Currency? = null
            try {
                val iso = bonuses.currency?.iso
                if (iso != null) {
                    currency = Currency.getInstance(iso)
                }
            } catch (ignored: IllegalArgumentException) {
            }

            val result = StringBuilder()
            // A missing bonus or balance is formatted as 0.0. A space always follows the number,
            // and the symbol is appended only when the currency resolved and has a non-empty
            // symbol.
            result.append(FormatUtils.getDecimalFormat(bonuses.bonus?.balance ?: 0.0)).append(" ")
            if (currency != null && !TextUtils.isEmpty(currency.symbol)) {
                result.append(currency.symbol)
            }

            // The dark overlay is shown only when the background has an image URL.
            val isTrueColor = bonuses.background?.image != null
            binding.ivDark.visibility = if (isTrueColor) View.VISIBLE else View.GONE

            binding.tvPrice.text = result.toString()
            // A null cashback is passed to the format string unchanged.
            binding.tvCashback.text = itemView.context.getString(R.string.bonuses_cashback, bonuses.bonus?.cashback)

            // The color is stored without the leading "#". parseColor throws
            // IllegalArgumentException for anything that is not a valid color string. With no
            // color, the background is left as it was, so a recycled card keeps the color from its
            // last bind.
            if (!TextUtils.isEmpty(bonuses.background?.color)) {
                binding.cvRoot.setCardBackgroundColor(Color.parseColor("#${bonuses.background?.color}"))
            }

            // Both listeners are replaced on every bind, so they capture the item currently shown.
            itemView.setOnClickListener {
                bonusesClickListener.onBonusesClick(bonuses)
            }

            binding.tvEntry.setOnClickListener {
                bonusesClickListener.onEntryClick(bonuses)
            }
        }
    }
}
