/*
 * Lists services as rows showing an image, name, duration and price, and a tap on a row's checkbox
 * image reports that row's position to the listener. The holder's render chooses between two
 * layouts: a plain one, and a discounted one that adds the old price and a coloured percentage
 * badge. Each path sets the visibility of the old-price area and the badge itself, because holders
 * are recycled between services. Callers can replace the whole list or remove a single row by
 * position.
 */
package ru.garnetix.adapter.services

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import java.util.ArrayList

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Service
import ru.garnetix.util.DateUtil

class DropDownServicesAdapter(private val clickListener: SimpleItemClickListener) :
    RecyclerView.Adapter<BaseViewHolder>() {


    /**
     * Assigning a new list redraws all rows; removing an entry in place should go through
     * removeItem so the list is notified.
     */
    var serviceList: ArrayList<Service> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(viewGroup: ViewGroup, layoutID: Int): BaseViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.list_item_action_service, viewGroup, false)

        return ViewHolderService(view)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        viewHolder.render(position)
    }

    /**
     * For a floating price 500 this builds the from_ot string plus a space, giving text like
     * "<from> 500"; a fixed price gets no prefix, giving just "500".
     */
    private fun makeFloatingPrefix(floating: Boolean): String =
        if (floating) "${Garnetix.getStr(R.string.from_ot)} " else ""

    /**
     * The position must be within 0 until serviceList.size, otherwise removeAt throws. The entry
     * is removed before notifyItemRemoved, so the item count is already smaller when RecyclerView
     * asks for it.
     */
    fun removeItem(position: Int) {
        removeService(position)
        notifyItemRemoved(position)
        notifyItemChanged(serviceList.size)
    }
    private fun removeService(position: Int){
        serviceList.removeAt(position)
    }

    override fun getItemCount(): Int {
        return serviceList.size
    }




    internal inner class ViewHolderService(override val containerView: View) :
        BaseViewHolder(containerView), View.OnClickListener {

        /**
         * Only the checkbox image reacts to clicks, not the whole row.
         */
        init {
            containerView.findViewById<ImageView>(R.id.ivCheckbox).setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // adapterPosition can be -1 (NO_POSITION) if the row is being laid out or removed, and
            // the listener then receives -1.
            clickListener.onItemClick(view, adapterPosition)
        }

        override fun render(pos: Int) {
            val service = serviceList[pos]
            // The placeholder icon shows until the image loads. The image is centre-cropped first
            // and then rounded with a margin_12dp radius, so the corners follow the cropped
            // bounds.
            Glide
                .with(containerView)
                .load(service.image)
                .apply(
                    RequestOptions().placeholder(Garnetix.getDrwbl(R.drawable.ic_icon_dummy))
                        .transforms(
                            CenterCrop(),
                            RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp))
                        )
                )
                .into(containerView.findViewById<ImageView>(R.id.ivAddIcon))

            if (service.hasDiscount()) {
                setupDiscountService(service)
            } else {
                setupService(service)
            }
        }

        /**
         * Hiding the old-price area and the badge clears what a recycled holder may still show
         * from a discounted service.
         */
        private fun setupService(model: Service) {
            containerView.findViewById<TextView>(R.id.tvName).text = model.name
            containerView.findViewById<TextView>(R.id.service_cost).text =
                "${makeFloatingPrefix(model.floating)}${model.price}"
            containerView.findViewById<TextView>(R.id.service_time).text =
                DateUtil.getUiTime(model.time, true)
            containerView.findViewById<RelativeLayout>(R.id.old_cost_area).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.discount_text).visibility = View.GONE
        }

        /**
         * The discounted price becomes the main cost and the original price moves to old_cost. For
         * example, price 1000, discountPrice 800 and discount 20 show "800", an old price of
         * "1000" and a "20%" badge.
         */
        private fun setupDiscountService(model: Service) {
            // The badge's text colour comes from the service's own color value, resolved through
            // Garnetix.getClr.
            containerView.findViewById<TextView>(R.id.discount_text)
                .setTextColor(Garnetix.getClr(model.color))

            containerView.findViewById<TextView>(R.id.tvName).text = model.name
            containerView.findViewById<TextView>(R.id.service_time).text =
                DateUtil.getUiTime(model.time, true)
            containerView.findViewById<TextView>(R.id.service_cost).text =
                "${makeFloatingPrefix(model.floating)}${model.discountPrice}"
            containerView.findViewById<TextView>(R.id.old_cost).text =
                "${makeFloatingPrefix(model.floating)}${model.price}"
            containerView.findViewById<TextView>(R.id.discount_text).text =
                "${model.discount}%"
            containerView.findViewById<RelativeLayout>(R.id.old_cost_area).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.discount_text).visibility = View.VISIBLE
        }
    }
}
