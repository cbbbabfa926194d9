/*
 * RecyclerView adapter for yearly award rows: each shows the year name, a bold monospace rating
 * and a monospace count in parentheses, with a separator above every row but the first. Assigning
 * items refreshes the whole list.
 */
package ru.garnetix.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.R
import ru.garnetix.databinding.ListItemAwardsYearBinding
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Company

class AwardsYearsAdapter : RecyclerView.Adapter<AwardsYearsAdapter.YearHolder>() {

    var items: ArrayList<Company.Year> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YearHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.list_item_awards_year, parent, false)
        return YearHolder(inflate)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: YearHolder, position: Int) {
        holder.render(position)
    }

    inner class YearHolder(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemAwardsYearBinding.bind(containerView)

        override fun render(pos: Int) {
            // The first row hides its separator, so separators appear only between rows: with
            // three items, rows 1 and 2 show one.
            binding.vSeparator.visibility = if (pos != 0) View.VISIBLE else View.GONE
            binding.tvYear.text = items[pos].name
            binding.tvRating.apply {
                typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
                text = items[pos].rating
            }
            binding.tvCount.apply {
                typeface = Typeface.MONOSPACE
                // A count of 12 is shown as "(12)".
                text = "(${items[pos].count})"
            }
        }
    }
}
