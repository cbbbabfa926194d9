/*
 * Pages through deals with RecyclerPagerAdapter, reusing the list_item_discount row layout, and
 * can hide the company block through showCompany. The deal list lives in the base class's items:
 * setDiscounts replaces it, addDiscounts appends to it, and both are followed by a full redraw.
 * Each page's holder reads its deal by adapterPosition, fills the images and texts, and forwards
 * taps to the listener through its own onClick.
 */
package ru.garnetix.adapter.discount

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.pager.RecyclerPagerAdapter
import ru.garnetix.migration.entity.Deal

class DiscountPagerAdapter(
    private val listener: SimpleItemClickListener,
    val showCompany: Boolean = false
) : RecyclerPagerAdapter<Deal, DiscountPagerAdapter.DiscountViewHolder>(), DiscountsAdapter {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_discount, parent, false)
        return DiscountViewHolder(view)
    }

    override fun onBindViewHolder(holder: DiscountViewHolder, position: Int) {
        holder.render(position)
    }

    override fun setDiscounts(discounts: ArrayList<Deal>) {
        // The caller's list becomes items itself, so later appends change that list too.
        items = discounts
        notifyDataSetChanged()
    }

    override fun addDiscounts(discountArrayList: ArrayList<Deal>) {
        // Empty input adds nothing but still triggers a full redraw.
        items.addAll(discountArrayList)
        notifyDataSetChanged()
    }

    override fun onNotifyItemChanged(viewHolder: DiscountViewHolder) {
    }

    inner class DiscountViewHolder(
        override val containerView: View
    ) : RecyclerPagerAdapter<Deal, DiscountViewHolder>.ViewHolder(containerView),
        View.OnClickListener {

        init {
            // The holder is its own click listener and is registered once, when it is created.
            containerView.setOnClickListener(this)
        }

        override fun render(position: Int) {
            items[adapterPosition].run {
                Glide.with(containerView)
                    .load(icon)
                    .apply(RequestOptions.centerCropTransform())
                    .into(containerView.findViewById<ImageView>(R.id.icon))
                Glide.with(containerView)
                    .load(companyIcon)
                    .apply(RequestOptions().transforms(
                        CenterCrop(),
                        RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp))))
                    .into(containerView.findViewById<ImageView>(R.id.company_icon))
                // GONE rather than INVISIBLE, so the hidden block takes no space; the company
                // views are still filled either way.
                containerView.findViewById<RelativeLayout>(R.id.company_info).visibility = if (showCompany) View.VISIBLE else View.GONE
                containerView.findViewById<TextView>(R.id.company_name).text = companyName
                // Unlike DealAdapter, the address is set as plain text and is not parsed as HTML.
                containerView.findViewById<TextView>(R.id.company_address).text = address
                containerView.findViewById<TextView>(R.id.viewed_count).text = viewedCount.toString()
                containerView.findViewById<TextView>(R.id.date).text = Html.fromHtml(Garnetix.getStr(R.string.discount_date, endDate))
                containerView.findViewById<TextView>(R.id.discount_value)?.backgroundTintList = containerView.findViewById<TextView>(R.id.discount_value).resources.getColorStateList(colorRes)
                containerView.findViewById<TextView>(R.id.discount_value).text = discountValue
                containerView.findViewById<TextView>(R.id.discount_name).text = name
            }
        }

        override fun onClick(view: View) {
            // adapterPosition is read at tap time, so it matches the deal currently bound to this
            // page.
            listener.onItemClick(view, adapterPosition)
        }
    }
}
