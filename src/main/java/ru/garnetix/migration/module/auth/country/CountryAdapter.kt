/*
 * Renders country codes as a clickable list. The fragment submits lists, ListAdapter diffs each
 * one against the current list, and every bound row hands its own item to the click callback given
 * at construction.
 */
package ru.garnetix.migration.module.auth.country

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.databinding.ListItemChooseCountryBinding
import ru.garnetix.migration.entity.MobileCode

class CountryAdapter(private val onCountryClick: (MobileCode) -> Unit) :
    ListAdapter<MobileCode, CountryAdapter.CountryHolder>(
        DiffCallback()
    ) {

    /**
     * Both checks compare with equals, so a row whose item changed counts as one item removed and
     * another inserted, not as an in-place update.
     */
    class DiffCallback : DiffUtil.ItemCallback<MobileCode>() {
        override fun areItemsTheSame(oldItem: MobileCode, newItem: MobileCode): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: MobileCode, newItem: MobileCode): Boolean =
            oldItem == newItem
    }

    class CountryHolder(
        private val binding: ListItemChooseCountryBinding,
        private val onCountryClick: (MobileCode) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MobileCode) {
            binding.countryName.text = item.name
            // The listener is set again on each bind, so a recycled row reports the item it now
            // shows rather than an earlier one.
            binding.root.setOnClickListener { onCountryClick.invoke(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CountryHolder(ListItemChooseCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false), onCountryClick)

    override fun onBindViewHolder(holder: CountryHolder, position: Int) =
        holder.bind(currentList[position])

    override fun getItemCount(): Int = currentList.size

}
