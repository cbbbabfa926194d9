/*
 * Shows certificate templates as pages of a RecyclerPagerAdapter. Each page has a background image
 * loaded with Glide, and text for price, expiry date, usage and discount. Templates arrive through
 * setCertificates, which replaces the whole list and redraws every page. A click on a page goes to
 * the listener passed to the constructor, along with the page's adapter position.
 */
package ru.garnetix.adapter.certificate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.RecyclerPagerAdapter
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.entity.CertificateTemplate

class CertificateCompanyPagerAdapter(listener: SimpleItemClickListener)
    : RecyclerPagerAdapter<CertificateCompanyPagerAdapter.CertificateHolder>(), CertificatesAdapter {

    var items = ArrayList<CertificateTemplate>()
    /**
     * Set once in init from the constructor argument. Every holder's onClick reports through it.
     */
    var itemClick: SimpleItemClickListener

    init {
        this.itemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CertificateHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.pager_item_company_certificate, parent, false)
        return CertificateHolder(v)
    }

    override fun onBindViewHolder(holder: CertificateHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onNotifyItemChanged(viewHolder: RecyclerPagerAdapter.ViewHolder) {

    }

    override fun setCertificates(certificateArrayList: List<CertificateTemplate>) {
        // The incoming list is stored as it is rather than copied, so it has to be an ArrayList at
        // runtime for the cast to succeed.
        items = certificateArrayList as ArrayList<CertificateTemplate>
        notifyDataSetChanged()
    }

    override fun addCertificates(certificateArrayList: ArrayList<CertificateTemplate?>) {}

    inner class CertificateHolder(itemView: View) : RecyclerPagerAdapter.ViewHolder(itemView), View.OnClickListener {

        /**
         * Kept so that bind and loadBackground can attach the click handler and scope the Glide
         * request to this page's view.
         */
        private var view: View? = itemView
        private val background: ImageView = itemView.findViewById(R.id.certificate_item_background)
        private val tvUsedFor: TextView = itemView.findViewById(R.id.tvUsedFor)
        private val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        private val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val ivDark: ImageView = itemView.findViewById(R.id.ivDark)
        private val discountValue: TextView = itemView.findViewById(R.id.discount_value)

        fun bind(
            item: CertificateTemplate
        ) {
            loadBackground(item)
            // The holder handles the click itself. Setting the listener again on every bind does
            // no harm because it is the same object each time.
            view?.setOnClickListener(this)
            // showText switches price, date, usage, title and the dark overlay together, so when
            // it is false the page shows only its background and possibly the discount badge.
            tvPrice.visibility = if (item.showText()) View.VISIBLE else View.GONE
            tvDate.visibility = if (item.showText()) View.VISIBLE else View.GONE
            tvUsedFor.visibility = if (item.showText()) View.VISIBLE else View.GONE
            tvTitle.visibility = if (item.showText()) View.VISIBLE else View.GONE
            ivDark.visibility = if (item.showText()) View.VISIBLE else View.GONE
            // The badge is hidden only when discountPercent is exactly 0.0. For example, 0.0 hides
            // it and 15.0 shows it.
            discountValue.visibility = if (item.discountPercent == 0.0) View.GONE else View.VISIBLE
            tvPrice.text = item.getUIPrice()
            tvDate.text = item.getUIDateTo()
            // The usage line is the localized prefix string, then a single space, then
            // getUIUsedFor, for example "prefix value".
            tvUsedFor.text = Garnetix.getStr(ru.garnetix.R.string.text_certificate_template_used_for) + " " + item.getUIUsedFor()
            // item.color is used as a color resource id, which is resolved here to tint the badge
            // background.
            discountValue.backgroundTintList = discountValue.resources.getColorStateList(item.color)
            discountValue.text = item.discount
        }

        private fun loadBackground(
            item: CertificateTemplate
        ) {
            view?.let {
                // Glide.with(view) ties the request to that view's lifecycle. The center-crop
                // transform scales the image to fill the background and trims the overflow.
                Glide.with(it)
                    .load(item.backgroundTemplate)
                    .apply(RequestOptions.centerCropTransform())
                    .into(background)
            }
        }

        override fun onClick(v: View) {
            // adapterPosition is read when the click happens, so it matches the page's current
            // place in the pager.
            itemClick.onItemClick(v, adapterPosition)
        }
    }
}
