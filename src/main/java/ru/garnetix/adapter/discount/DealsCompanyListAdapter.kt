/*
 * Lists one company's deals with the pager_item_company_discount layout, showing an icon, the end
 * date, the view count, a tinted discount badge and the name, but no company details. Deals come
 * in through setDiscounts or addDiscounts, and each call redraws every row. onBindViewHolder hands
 * the position to the holder, which reads the deal from discounts. Taps reach the listener with
 * the holder's current position.
 */
package ru.garnetix.adapter.discount

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Deal
import ru.garnetix.view.RoundedImageView

class DealsCompanyListAdapter(
    private val listener: SimpleItemClickListener
) : RecyclerView.Adapter<BaseViewHolder>(), DiscountsAdapter {

    /**
     * Shared with the inner holder; setDiscounts keeps the passed list itself rather than a copy.
     */
    private var discounts: ArrayList<Deal> = arrayListOf()

    override fun setDiscounts(discountArrayList: ArrayList<Deal>) {
        discounts = discountArrayList
        notifyDataSetChanged()
    }

    override fun addDiscounts(discountArrayList: ArrayList<Deal>) {
        // Earlier deals keep their places; an empty argument adds nothing but still redraws every
        // row.
        discounts.addAll(discountArrayList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = discounts.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.pager_item_company_discount, parent, false)
        return DiscountHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class DiscountHolder(
        override val containerView: View
    ) : BaseViewHolder(containerView) {

        init {
            // Registered once per holder; the position is looked up only when the tap happens.
            containerView.setOnClickListener { listener.onItemClick(it, adapterPosition) }
        }

        override fun render(pos: Int) {
            // The deal is looked up by adapterPosition; the pos argument is not read here.
            discounts[adapterPosition].run {
                // The icon is loaded without any Glide transform, unlike the cropped images in
                // DealAdapter.
                Glide.with(containerView)
                    .load(icon)
                    .apply(RequestOptions.noTransformation())
                    .into(containerView.findViewById<RoundedImageView>(R.id.discount_icon))
                containerView.findViewById<TextView>(R.id.end_date)
                    .text = Html.fromHtml(Garnetix.getStr(R.string.discount_date, endDate))
                containerView.findViewById<TextView>(R.id.viewed_count)
                    .text = viewedCount.toString()
                containerView.findViewById<TextView>(R.id.discount_value)
                    .text = discountValue
                containerView.findViewById<TextView>(R.id.discount_value)
                    .backgroundTintList = containerView.resources.getColorStateList(colorRes)
                containerView.findViewById<TextView>(R.id.discount_name).text = name
            }
        }
    }
}
