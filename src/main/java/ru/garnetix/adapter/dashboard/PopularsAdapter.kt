/*
 * Binds full Company records into pages of a RecyclerPagerAdapter. Each page shows a large rounded
 * image, the address and name, optional award and VIP badges, a distance, and the rating as both a
 * number and stars. The items list comes from the base class. This adapter only creates holders,
 * binds them through render, and forwards taps to the listener set by setCompanyClick.
 * onNotifyItemChanged is overridden with an empty body, so that base-class hook does nothing here.
 */
package ru.garnetix.adapter.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.list_item_dashboard_popular.view.*

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.dashboard.CompanyClickListener
import ru.garnetix.migration.common.pager.RecyclerPagerAdapter
import ru.garnetix.migration.entity.Company

class PopularsAdapter : RecyclerPagerAdapter<Company, PopularsAdapter.PopularHolder>() {

    private var companyClick: CompanyClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularHolder {
        return PopularHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_dashboard_popular, parent, false)
        )
    }

    override fun onBindViewHolder(holder: PopularHolder, position: Int) {
        holder.render(position)
    }

    fun setCompanyClick(companyClick: CompanyClickListener?) {
        this.companyClick = companyClick
    }

    override fun onNotifyItemChanged(viewHolder: PopularHolder) {

    }

    inner class PopularHolder(override val containerView: View) : ViewHolder(containerView),
        View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val company = items[adapterPosition]
            companyClick?.onCompanyClicked(company.id, company.name)
        }

        override fun render(position: Int) {
            // Here render indexes items by the position it is given, while onClick looks up
            // adapterPosition at tap time.
            val company = items[position]

            // The big image variant is used here, cropped to fill and then given rounded corners
            // with the margin_12dp radius.
            Glide.with(containerView)
                .load(company.images?.big)
                .apply(
                    RequestOptions()
                    .transforms(
                        CenterCrop(),
                        RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp))
                    )
                )
                .into(containerView.icon)
            containerView.address.text = company.addressString
            containerView.name.text = company.name

            // Both badges are hidden with GONE rather than INVISIBLE, so they take no space for a
            // company with no award or no VIP status.
            with(containerView.ivAwards) {
                if (company.award != null)
                    visibility = View.VISIBLE
                else
                    visibility = View.GONE
            }
            // The award value is itself the Glide load model and is drawn into the badge. When it
            // is null, the badge was already set to GONE just above.
            Glide.with(containerView)
                .load(company.award)
                .into(containerView.ivAwards)
            containerView.ivVip.visibility = if (company.vipStatus) View.VISIBLE else View.GONE
            containerView.distance.text = company.rangeImMeters
            // The same rating value feeds both the label and the RatingBar, so it is a Float. For
            // example, 4.5 shows as "4.5" and 4 shows as "4.0".
            containerView.rating.text = company.rating.toString()
            containerView.rating_bar.rating = company.rating
        }
    }
}
