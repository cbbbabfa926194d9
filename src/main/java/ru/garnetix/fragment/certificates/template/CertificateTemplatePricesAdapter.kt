/*
 * Shows template prices as tiles with the base price, the discounted price and a currency
 * abbreviation, and highlights the picked tile with an accent background and white text. setItems
 * copies the entries into a fresh list, can mark the first as picked, and redraws everything.
 * Tapping a tile clears the picked flag on every entry, marks the tapped one and passes it to the
 * listener.
 */
package ru.garnetix.fragment.certificates.template

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.entity.TemplatePrice

class CertificateTemplatePricesAdapter(
    var listener: PriceItemClickListener? = null
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items = ArrayList<TemplatePrice?>()

    private var currencyAbbr: String? = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return PriceVH(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PriceVH) {
            // Null entries are skipped, so bind never sees a null price.
            items[position]?.let { holder.bind(it) }
        }
    }


    override fun getItemCount(): Int = items.size


    fun setItems(
        items: List<TemplatePrice>?,
        changePicked: Boolean,
        currencyAbbr: String?
    ) {

        this.currencyAbbr = currencyAbbr

        // A new list each call; the TemplatePrice objects themselves are shared with the caller,
        // so picked flags set here change the caller's objects.
        this.items = ArrayList()

        items?.let {
            this.items.addAll(it)

            // Only sets the first flag and leaves the rest alone: for [a, b] with b already picked
            // and changePicked true, both a and b end up picked until a tap clears them.
            if (it.isNotEmpty() && changePicked)
                it[0].isPicked = true
        }

        notifyDataSetChanged()
    }


    override fun getItemViewType(position: Int): Int = R.layout.list_item_certificate_price


    inner class PriceVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvPrice: TextView = itemView.findViewById(R.id.tv_price_template)
        var tvPriceDiscount: TextView = itemView.findViewById(R.id.tv_price_discount)
        var background: ConstraintLayout = itemView.findViewById(R.id.layout_price)

        @SuppressLint("SetTextI18n")
        fun bind(item: TemplatePrice) {
            val priceWithDiscount = item.priceWithDiscount
            // toInt shows the price as a whole number.
            tvPrice.text = "${item.priceFrom.toInt()} $currencyAbbr"
            tvPriceDiscount.text =
                "${Garnetix.getStr(R.string.text_for)} ${priceWithDiscount.toInt()} $currencyAbbr"

            itemView.setOnClickListener {
                // Clears every entry and redraws each row, including the tapped one, so only the
                // tapped tile keeps the highlight.
                items.forEachIndexed { i, price ->
                    price?.isPicked = false
                    notifyItemChanged(i)
                }
                item.isPicked = true
                listener?.onDefaultBackgroundChanged(item)
            }

            // Colors are set for both states because holders are recycled.
            background.setBackgroundColor(
                if (item.isPicked) Garnetix.getClr(R.color.colorAccent)
                else Garnetix.getClr(R.color.white)
            )

            tvPrice.setTextColor(
                if (item.isPicked) Garnetix.getClr(R.color.white)
                else Garnetix.getClr(R.color.black)
            )
            tvPriceDiscount.setTextColor(
                if (item.isPicked) Garnetix.getClr(R.color.white)
                else Garnetix.getClr(R.color.black)
            )
        }
    }

    interface PriceItemClickListener {
        fun onDefaultBackgroundChanged(item: TemplatePrice)
    }
}
