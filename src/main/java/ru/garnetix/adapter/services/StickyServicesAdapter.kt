/*
 * Shows a list of services in a RecyclerView, one row per Service held by the RecyclerArrayAdapter
 * base class, with name, duration, price and a rounded icon. Each bind goes through
 * ViewHolderService.render. It fills the text through either the discount path or the plain path,
 * sets whether the info icon and separator are visible, loads the icon with Glide and then paints
 * the row in the selected or the normal colours. Currency, info-icon visibility and the separator
 * flag are adapter-wide state read at bind time, so they only affect rows bound after they are
 * set, and the setters here do not call notify. Taps on the row or on the info icon go to the
 * fragment's listener with the tapped Service.
 */
package ru.garnetix.adapter.services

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
import ru.garnetix.adapter.RecyclerArrayAdapter
import ru.garnetix.fragment.service.ServicesFragment
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Service
import ru.garnetix.util.DateUtil

class StickyServicesAdapter(private val listener: ServicesFragment.OnServiceClickLister) : RecyclerArrayAdapter<Service, BaseViewHolder>() {

    /**
     * A null currency leaves the currency suffix empty in every price string.
     */
    private var currency: Currency? = null

    /**
     * Read in render to show or remove the info icon on each row; true by default.
     */
    private var infoVisible = true

    /**
     * Starts true and can only be switched off, through disableSeparator; nothing in this class
     * sets it back to true.
     */
    private var separatorVisible = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_service, parent, false)
        return ViewHolderService(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    fun disableSeparator() {
        separatorVisible = false
    }

    fun setInfoVisible(state: Boolean) {
        infoVisible = state
    }

    fun setCurrency(currency: Currency?) {
        this.currency = currency
    }

    /**
     * The holder registers itself once, at creation, for both the whole row and the info icon, so
     * onClick tells the two apart by view id.
     */
    inner class ViewHolderService(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
            containerView.findViewById<ImageView>(R.id.info_icon).setOnClickListener(this);
        }

        override fun onClick(view: View) {
            if (view.id == net.garnetix.fabio.R.id.info_icon) {
                // The item is looked up by the holder's adapter position at tap time, not by the
                // position it was last bound with.
                listener.onInfoClicked(getItem(bindingAdapterPosition))
            } else {
                listener.onServicesClicked(getItem(bindingAdapterPosition))
            }
        }

        override fun render(pos: Int) {
            val model = getItem(bindingAdapterPosition)
            setupItem(model)
            // Visibility is set on every bind because holders are reused; skipping a branch would
            // leave the previous item's state on the row.
            containerView.findViewById<ImageView>(R.id.info_icon).visibility = (if(infoVisible) View.VISIBLE else View.GONE)
            // The last row never shows a separator
            containerView.findViewById<View>(R.id.separator).visibility = if (separatorVisible && pos != items.size - 1) View.VISIBLE else View.GONE
            // Glide loads the medium icon. While it loads, or when it is null, the dummy drawable
            // shows, cropped to fill and rounded by the 12dp margin dimension.
            Glide.with(containerView)
                    .load(model.icon?.medium)
                    .apply(RequestOptions()
                            .placeholder(Garnetix.getDrwbl(R.drawable.ic_icon_dummy))
                            .transforms(CenterCrop(), RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp))))
                    .into(containerView.findViewById<ImageView>(R.id.ivAddIcon))

            // Selection is checked by service id. Both branches set the same views, so a reused
            // row that was selected is fully reset.
            if (isSelected(model.id)) {
                colorSelectableItems()
            } else
                returnColor(model)
        }

        /**
         * Both paths set the visibility of the old-cost area and the discount badge, so a reused
         * row never keeps widgets left visible by the other path.
         */
        private fun setupItem(model: Service) {
            if (model.hasDiscount())
                setupDiscountService(model)
            else
                setupService(model)

            containerView.findViewById<View>(R.id.separator).visibility = if (separatorVisible) View.VISIBLE else View.GONE
        }

        private fun setupDiscountService(model: Service) {
            containerView.findViewById<TextView>(R.id.discount_text).setTextColor(Garnetix.getClr(model.color))
            containerView.findViewById<TextView>(R.id.tvName).text = model.name
            containerView.findViewById<TextView>(R.id.service_time).text = DateUtil.getUiTime(model.time, true)
            // Example: with floating false, discountPrice 900 and a null currency, this gives "
            // 900 ", because the empty prefix and suffix leave a space on each side. With floating
            // true, the from_ot string comes before the number.
            containerView.findViewById<TextView>(R.id.service_cost).text = "${if (model.floating) Garnetix.getStr(R.string.from_ot) else ""} ${model.discountPrice} ${currency?.abbr ?: ""}"
            // Same format as the discounted price but from the full price. It shows inside
            // old_cost_area, which is made visible below.
            containerView.findViewById<TextView>(R.id.old_cost).text = "${if (model.floating) Garnetix.getStr(R.string.from_ot) else ""} ${model.price} ${currency?.abbr ?: ""}"
            // The discount value gets a percent sign, so 15 becomes "15%".
            containerView.findViewById<TextView>(R.id.discount_text).text = "${model.discount}%"
            containerView.findViewById<RelativeLayout>(R.id.old_cost_area).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.discount_text).visibility = View.VISIBLE
        }

        private fun setupService(model: Service) {
            containerView.findViewById<TextView>(R.id.tvName).text = model.name
            containerView.findViewById<TextView>(R.id.service_cost).text = "${if (model.floating) Garnetix.getStr(R.string.from_ot) else ""} ${model.price} ${currency?.abbr ?: ""}"
            containerView.findViewById<TextView>(R.id.service_time).text = DateUtil.getUiTime(model.time, true)
            containerView.findViewById<RelativeLayout>(R.id.old_cost_area).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.discount_text).visibility = View.GONE
        }

        /**
         * Selected style: accent background, white text and the checked info icon. The discount
         * badge turns white here instead of using the service's own colour.
         */
        private fun colorSelectableItems() {
            containerView.setBackgroundColor(Garnetix.getClr(R.color.colorAccent))
            containerView.findViewById<TextView>(R.id.tvName).setTextColor(Garnetix.getClr(R.color.white))
            containerView.findViewById<TextView>(R.id.service_cost).setTextColor(Garnetix.getClr(R.color.white))
            containerView.findViewById<TextView>(R.id.service_time).setTextColor(Garnetix.getClr(R.color.white))
            containerView.findViewById<TextView>(R.id.discount_text).setTextColor(Garnetix.getClr(R.color.white))
            containerView.findViewById<TextView>(R.id.old_cost).setTextColor(Garnetix.getClr(R.color.gray_2))
            containerView.findViewById<View>(R.id.cross_line).setBackgroundColor(Garnetix.getClr(R.color.gray_4))
            containerView.findViewById<ImageView>(R.id.info_icon).setImageResource(R.drawable.discount_info_checked)
        }

        /**
         * Normal style restores the theme-dependent colours and the service's own badge colour. It
         * undoes each change made by colorSelectableItems, so both methods must cover the same
         * views.
         */
        private fun returnColor(serviceModel: Service) {
            containerView.setBackgroundColor(containerView.context.getColor(R.color.white_or_gray_06))
            containerView.findViewById<TextView>(R.id.tvName).setTextColor(containerView.context.getColor(R.color.black_or_white))
            containerView.findViewById<TextView>(R.id.service_cost).setTextColor(containerView.context.getColor(R.color.gray_3))
            containerView.findViewById<TextView>(R.id.service_time).setTextColor(containerView.context.getColor(R.color.gray_3))
            containerView.findViewById<TextView>(R.id.old_cost).setTextColor(containerView.context.getColor(R.color.gray_2))
            containerView.findViewById<View>(R.id.cross_line).setBackgroundColor(containerView.context.getColor(R.color.gray_2))
            containerView.findViewById<TextView>(R.id.discount_text).setTextColor(Garnetix.getClr(serviceModel.color))
            containerView.findViewById<ImageView>(R.id.info_icon).setImageResource(R.drawable.discount_info)
        }
    }
}
