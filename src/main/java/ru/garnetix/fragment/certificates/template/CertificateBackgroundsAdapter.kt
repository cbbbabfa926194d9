/*
 * Shows certificate backgrounds as images and puts an arrow on the one whose default flag is "1".
 * Tapping an unmarked item clears the flag on every marked item, sets it on the tapped one,
 * redraws the changed rows and reports the choice to the listener. setItems swaps in the caller's
 * list, and Glide loads each image center-cropped with a placeholder.
 */
package ru.garnetix.fragment.certificates.template

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.R
import ru.garnetix.migration.entity.CertificateTemplateForm.BackgroundCertificate

class CertificateBackgroundsAdapter(
    var listener: CertificateItemClickListener? = null
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items = ArrayList<BackgroundCertificate>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the layout resource id returned by getItemViewType, inflated directly; every
        // position returns the same layout, so every holder is a BackgroundVH.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return BackgroundVH(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BackgroundVH) {
            holder.bind(items[position])
        }
    }


    override fun getItemCount(): Int = items.size


    fun setItems(items: ArrayList<BackgroundCertificate>) {
        // Keeps the caller's list itself rather than a copy, so flag changes made by taps are seen
        // through the caller's reference.
        this.items = items
        notifyDataSetChanged()
    }


    override fun getItemViewType(position: Int): Int = R.layout.list_item_certificate_background


    inner class BackgroundVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var background: ImageView? = itemView.findViewById(R.id.background)
        private var textViewArrow: TextView = itemView.findViewById(R.id.tv_arrow_picked)

        fun bind(item: BackgroundCertificate) {

            // The click handler is set again on each bind so it holds the item currently bound to
            // this recycled holder.
            itemView.setOnClickListener {

                // Tapping the already marked background does nothing, and the listener is not
                // called.
                if (item.default == "1")
                    return@setOnClickListener

                // Clears every marked item, not only the first, so after a tap exactly one item
                // carries "1".
                items.forEachIndexed { i, certificate ->
                    if (certificate.default == "1") {
                        certificate.default = "0"
                        notifyItemChanged(i)
                    }
                }

                item.default = "1"
                // Redraws this row so its arrow appears; the rows cleared above were redrawn in
                // the loop.
                notifyItemChanged(bindingAdapterPosition)

                listener?.onDefaultBackgroundChanged(item)
            }

            // Set in both branches because a recycled holder may still show the arrow from an
            // earlier item.
            textViewArrow.visibility = if (item.default == "1") View.VISIBLE else View.GONE

            val requestOptions = RequestOptions()
                .apply(RequestOptions.centerCropTransform())
                .placeholder(R.drawable.bg_certificate_default)

            background?.let {
                Glide.with(itemView)
                    .load(item.imageUrl)
                    .apply(requestOptions)
                    .into(it)
            }
        }
    }


    interface CertificateItemClickListener {
        fun onDefaultBackgroundChanged(item: BackgroundCertificate)
    }
}
