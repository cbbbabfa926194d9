/*
 * Shows each service as one row and then adds one more row with the combined total. getItemCount
 * reports one extra position. getItemViewType marks that last position as type 1, so
 * onCreateViewHolder builds a TotalViewHolder for it and a ServicesViewHolder for every other
 * position. Both holders read the shared services list when they are bound. Both also use
 * makeFloatingPrefix, so floating prices get the same prefix in every row.
 */
package ru.garnetix.fragment.multientry.summary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Service
import ru.garnetix.util.DateUtil
import ru.garnetix.util.FormatUtils

class ServicesSummaryAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    // region Property
    var services = ArrayList<Service>()
        set(value) {
            // The setter redraws the whole list only when a new list is assigned; adding to or
            // removing from the current list in place does not notify.
            field = value
            notifyDataSetChanged()
        }

    /**
     * Only read while a service row is being bound, and setting it triggers no refresh, so a
     * change shows up on the next bind; null leaves the abbreviation empty.
     */
    var currency: Currency? = null
    // endregion

    // region BaseAdapter
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // View type 1 marks the last position (index services.size), which gets the total
            // layout.
            1 -> TotalViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_total_services, parent, false)
            )

            else -> ServicesViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_service_summary, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    /**
     * With 3 services this returns 4: positions 0 to 2 are services and 3 is the total. An empty
     * list still shows a total row with zero sums.
     */
    override fun getItemCount() = services.size + 1

    // endregion

    // The last position is the total row, so it gets its own view type
    override fun getItemViewType(position: Int) = if (position == services.size) 1 else 0

    /**
     * Gives an empty string for fixed prices, or the localized string plus a space, which goes
     * right before the amount.
     */
    private fun makeFloatingPrefix(floating: Boolean) =
        if (floating.not()) "" else "${Garnetix.getStr(R.string.from_ot)} "

    // region Holder
    inner class ServicesViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        override fun render(pos: Int) {
            // pos is always below services.size here, because the position equal to services.size
            // gets the total holder.
            val service = services[pos]

            containerView.findViewById<TextView>(R.id.tvName).text = service.name
            containerView.findViewById<TextView>(R.id.service_cost).text =
                "${makeFloatingPrefix(service.floating)}${service.price} ${currency?.abbr ?: ""}"
            containerView.findViewById<TextView>(R.id.service_time).text =
                DateUtil.getUiTime(service.time, true)

            // Service rows never show an old cost or discount text. They are hidden on every bind,
            // so a recycled row stays consistent.
            containerView.findViewById<RelativeLayout>(R.id.old_cost_area).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.discount_text).visibility = View.GONE
        }
    }

    inner class TotalViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        override fun render(pos: Int) {

            // sum adds up what is actually charged, using discountCost where hasDiscount() is
            // true; fullSumm adds up every undiscounted cost.
            var sum = 0f
            var fullSumm = 0f
            var floating = false
            services.forEach {
                // Example: costs of 100 and 200 where the second is discounted to 150 give sum 250
                // and fullSumm 300.
                sum += if (it.hasDiscount()) it.discountCost else it.cost
                fullSumm += it.cost

                // If any one service is floating, the prefix goes on both the current total and
                // the old total.
                if (it.floating && !floating) {
                    floating = true
                }
            }

            containerView.findViewById<TextView>(R.id.time).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.overall_cost).text =
                "${makeFloatingPrefix(floating)}${FormatUtils.getMoneyValue(sum)}"
            // The old total is shown only when the two sums differ; with 250 against 300 it is
            // visible, and with no discounts it stays hidden.
            containerView.findViewById<RelativeLayout>(R.id.old_cost_area).visibility =
                if (fullSumm == sum) View.GONE else View.VISIBLE
            containerView.findViewById<TextView>(R.id.old_cost).text =
                "${makeFloatingPrefix(floating)}${FormatUtils.getMoneyValue(fullSumm)}"
        }
    }
    // endregion
}
