/*
 * Shows certificate templates as cards in a RecyclerView and reports taps to the listener passed
 * in at construction. setItems swaps in a new backing list and redraws every row. onBindViewHolder
 * hands each row's item to the holder, which loads the background and company logo with Glide and
 * fills in the price, discount, company name and rating text.
 */
package ru.garnetix.fragment.certificates.certificates

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.databinding.ListItemCertificateBinding
import ru.garnetix.migration.entity.CertificateCityTemplateForm

class CertificatesAdapter(
    val listener: CertificateCityTemplateItemClickListener,
) : RecyclerView.Adapter<CertificatesAdapter.CertificateVH>() {

    /**
     * Only setItems writes this, and it replaces the list rather than changing it in place.
     */
    private var items = arrayListOf<CertificateCityTemplateForm>()

    interface CertificateCityTemplateItemClickListener {
        fun onClickItem(item: CertificateCityTemplateForm)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CertificateVH {
        return CertificateVH(
            ListItemCertificateBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: CertificateVH, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Declared inner so that bind can reach the adapter's listener.
     */
    inner class CertificateVH(binding: ListItemCertificateBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The background and logo views are checked for null in bind before an image is loaded
         * into them.
         */
        private val background = binding.backgroundImage
        private val ivCompanyLogo = binding.companyImage
        private val tvCompanyName = binding.tvCompanyName
        private val tvCompanyRating = binding.tvCompanyRating

        private val tvCertificatePrice = binding.tvPrice
        private val tvCertificateDiscount = binding.tvDiscount

        fun bind(item: CertificateCityTemplateForm) {

            val options =
                RequestOptions().transform(CenterCrop())
            // The logo gets the same center crop plus rounded corners, with a radius taken from
            // the margin_12dp dimension.
            val imageLogoOptions = RequestOptions().transform(CenterCrop())
                .transform(RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp)))

            if (background != null) {
                // Holders are recycled, so loading into the same ImageView replaces the request
                // left over from the row it showed before.
                Glide.with(itemView)
                    .load(item.backgroundCityTemplate)
                    .apply(options)
                    .into(background)
            }

            if (ivCompanyLogo != null) {
                Glide.with(itemView)
                    .load(item.company?.icon)
                    .apply(imageLogoOptions)
                    .into(ivCompanyLogo)
            }

            tvCertificatePrice.text = item.uiPrice
            tvCertificateDiscount.text = item.uiDiscount

            tvCompanyName.text = item.company?.companyName
            tvCompanyRating.text = item.company?.rating.toString()


            // The click listener is set again on each bind, so a recycled view reports the item it
            // shows now.
            itemView.setOnClickListener { listener.onClickItem(item) }
        }

    }

    /**
     * A null or empty argument leaves the adapter empty. The elements are copied into a fresh
     * list, so later changes to the caller's list do not show up here.
     */
    fun setItems(it: List<CertificateCityTemplateForm>?) {
        items = arrayListOf()
        if (!it.isNullOrEmpty()) items.addAll(it)
        // The whole list is refreshed with no diffing, so every visible row is bound again.
        notifyDataSetChanged()
    }

}
