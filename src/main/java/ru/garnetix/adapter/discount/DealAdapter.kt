/*
 * Shows deals as rows in a RecyclerView, each built from list_item_discount with the deal image, a
 * rounded company logo, the company name and address, the view count, the end date, a tinted
 * discount badge and the deal name. Deals arrive through setDiscounts, which replaces the list, or
 * addDiscounts, which appends to it, and both redraw every row. onBindViewHolder passes the
 * position to the holder, which reads the deal back from discounts. Taps go to the listener with
 * the row's current position.
 */
package ru.garnetix.adapter.discount

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Deal

class DealAdapter(
    val listener: SimpleItemClickListener
) : RecyclerView.Adapter<BaseViewHolder>(), DiscountsAdapter {

    /**
     * Read by both getItemCount and the inner holder; setDiscounts stores the passed list itself,
     * so a later addDiscounts appends to that same caller-owned object.
     */
    private var discounts: ArrayList<Deal> = arrayListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_discount, parent, false)
        return DiscountViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Binding is left to the holder, which looks the deal up by this position in discounts.
        holder.render(position)
    }

    override fun getItemCount(): Int = discounts.size

    override fun setDiscounts(discounts: ArrayList<Deal>) {
        this.discounts = discounts
        // notifyDataSetChanged rebinds every row, since no changed ranges are tracked.
        notifyDataSetChanged()
    }

    override fun addDiscounts(discountArrayList: ArrayList<Deal>) {
        // Appends after the existing deals, so 10 rows plus 5 new deals gives 15, and still
        // redraws all rows.
        discounts.addAll(discountArrayList)
        notifyDataSetChanged()
    }

    inner class DiscountViewHolder(
        override val containerView: View
    ) : BaseViewHolder(containerView) {

        init {
            // Set once per holder; adapterPosition is read at tap time, so a recycled row reports
            // the deal it currently shows.
            containerView.setOnClickListener { listener.onItemClick(it, adapterPosition) }
        }

        override fun render(pos: Int) {
            discounts[pos].run {
                Glide.with(containerView)
                    .load(icon)
                    .apply(RequestOptions.centerCropTransform())
                    .into(containerView.findViewById<ImageView>(R.id.icon))
                // The logo is center-cropped first and then rounded, with a radius from the
                // margin_12dp dimension, so the corners are cut on the cropped image.
                Glide.with(containerView)
                    .load(companyIcon)
                    .apply(RequestOptions().transforms(
                        CenterCrop(),
                        RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp))))
                    .into(containerView.findViewById<ImageView>(R.id.company_icon))
                containerView.findViewById<TextView>(R.id.company_name)
                    .text = companyName
                // The address and the formatted end date are parsed as HTML, so markup in them
                // renders as styling.
                containerView.findViewById<TextView>(R.id.company_address)
                    .text = Html.fromHtml(address)
                containerView.findViewById<TextView>(R.id.viewed_count)
                    .text = viewedCount.toString()
                containerView.findViewById<TextView>(R.id.date)
                    .text = Html.fromHtml(Garnetix.getStr(R.string.discount_date, endDate))
                // The badge tint comes from the deal's colorRes resource id.
                containerView.findViewById<TextView>(R.id.discount_value)
                    .backgroundTintList = containerView.resources.getColorStateList(colorRes)
                containerView.findViewById<TextView>(R.id.discount_value).text = discountValue

                containerView.findViewById<TextView>(R.id.discount_name).text = name
            }
        }
    }
}
