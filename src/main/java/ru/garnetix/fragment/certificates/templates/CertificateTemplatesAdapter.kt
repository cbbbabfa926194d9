/*
 * Displays certificate templates in a RecyclerView, one card per template, and reports taps back
 * to a listener. The fragment passes in the whole list through setItems, which redraws every row.
 * getItemViewType returns the card layout id, and onCreateViewHolder inflates that id directly.
 * Each TemplateVH fills its card from one template in bind. On a click it looks up the template at
 * its current position in the shared items list and passes it to the listener.
 */
package ru.garnetix.fragment.certificates.templates

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.entity.CertificateTemplate

class CertificateTemplatesAdapter(var listener: TemplateItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the templates that adapter positions index into. Only setItems replaces it, and it
     * does so wholesale.
     */
    private var items = arrayListOf<CertificateTemplate>()

    // viewType is the layout resource id returned by getItemViewType
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return TemplateVH(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TemplateVH) {
            val template = items[position]
            holder.bind(template)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<CertificateTemplate>) {
        // The cast keeps the caller's list object itself rather than a copy, so this adapter and
        // the caller share one list.
        this.items = items as ArrayList
        // No diff is computed between the old and new lists, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // There is only one card layout, so its resource id doubles as the view type, and
        // onCreateViewHolder inflates it without any mapping.
        return R.layout.list_item_template
    }


    /**
     * Declared inner so the click handler can reach items, listener and notifyItemChanged of the
     * enclosing adapter.
     */
    inner class TemplateVH(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Nullable, so a layout without this view simply skips the image load at the end of bind.
         */
        private var background: ImageView? = itemView.findViewById(net.garnetix.fabio.R.id.iv_certificate_background)
        private val discountValue: TextView = itemView.findViewById(net.garnetix.fabio.R.id.discount_value)
        private var textUsedFor: TextView = itemView.findViewById(net.garnetix.fabio.R.id.tv_title_used_for)
        private var textPrice: TextView = itemView.findViewById(net.garnetix.fabio.R.id.tv_price)
        private var textTimePeriod: TextView = itemView.findViewById(net.garnetix.fabio.R.id.tv_time_period)
        private val textTitle: TextView = itemView.findViewById(net.garnetix.fabio.R.id.tv_title_template)
        private val backgroundDark: ImageView = itemView.findViewById(net.garnetix.fabio.R.id.ivDark)

        fun bind(item: CertificateTemplate) {
            // When getUIUsedFor returns null, the safe call yields null and string concatenation
            // appends the text "null".
            textUsedFor.text = Garnetix.getStr(R.string.text_certificate_template_used_for) + " " + item.getUIUsedFor()?.toLowerCase()
            textPrice.text = item.getUIPrice()
            textTimePeriod.text = item.getUIDateTo()

            // The title, the three text lines and the darkening overlay all follow the same flag.
            // The card shows either a full caption over a dimmed image or the bare image.
            textTitle.visibility = if (item.showText()) View.VISIBLE else View.GONE
            textUsedFor.visibility = if (item.showText()) View.VISIBLE else View.GONE
            textPrice.visibility = if (item.showText()) View.VISIBLE else View.GONE
            textTimePeriod.visibility = if (item.showText()) View.VISIBLE else View.GONE
            backgroundDark.visibility = if (item.showText()) View.VISIBLE else View.GONE

            // Only an exact 0.0 hides the badge. For example, 0.0 hides it, while 0.5 or a
            // negative value shows it.
            discountValue.visibility = if(item.discountPercent == 0.0) View.GONE else View.VISIBLE
            // The listener is set again on every bind. The handler reads the position at click
            // time, so a recycled holder reports the item it currently shows.
            itemView.setOnClickListener(this)

            // item.color is used here as a color resource id, not as a raw ARGB value.
            discountValue.backgroundTintList = discountValue.resources.getColorStateList(item.color)
            discountValue.text = item.discount
            // The default certificate drawable is shown while the image loads. CenterCrop fills
            // the view and trims the overflow.
            val options: RequestOptions = RequestOptions().transform(CenterCrop()).placeholder(R.drawable.bg_certificate_default)

            background?.let {
                // Glide.with(itemView) ties the request to that view's lifecycle. into() cancels
                // any earlier load on the same recycled ImageView.
                Glide.with(itemView)
                        .load(item.backgroundTemplate)
                        .apply(options)
                        .into(it)
            }
        }

        override fun onClick(v: View?) {
            val position = bindingAdapterPosition
            // The position is NO_POSITION while the item is being removed or a layout pass is
            // pending. In that case the click is dropped rather than indexing items with -1.
            if (position == RecyclerView.NO_POSITION) return
            // The row is rebound before the listener runs, in case the listener replaces the
            // screen.
            notifyItemChanged(position)
            listener.onClickItem(items[position])
        }
    }

    interface TemplateItemClickListener {
        fun onClickItem(item: CertificateTemplate)
    }
}
