/*
 * Shows a list of companies in a RecyclerView, fills each row from a Company and passes the row's
 * taps to a ClusterViewModel. Assigning a new list to items redraws the whole list. Each holder
 * sets its click listeners once, when it is created, and finds the tapped company from its current
 * adapter position. render fills the row's views for the position it is given, and Glide loads the
 * row's images.
 */
package ru.garnetix.migration.module.navigation.catalog.map.cluster

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import java.util.ArrayList

import kotlinx.android.synthetic.main.list_item_company_map.view.*

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Company

class CompaniesAdapter(val callback: ClusterViewModel) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The setter calls notifyDataSetChanged, so assigning a new list rebinds every visible row.
     * Changing the current list in place does not notify the adapter.
     */
    var items: ArrayList<Company> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return CompanyHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_company_map, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = items.size

    inner class CompanyHolder(override val containerView: View) :
        BaseViewHolder(containerView) {

        init {
            // The company is looked up when the row is tapped, not when it is bound. getOrNull
            // skips the tap if bindingAdapterPosition is NO_POSITION (-1), which happens while the
            // list is updating, or if the position is out of range.
            containerView.setOnClickListener { items.getOrNull(bindingAdapterPosition)?.let { callback.onItemClicked(it) } }

            containerView.btnRoute.setOnClickListener { items.getOrNull(bindingAdapterPosition)?.let { callback.onRouteClicked(it) } }
            containerView.btnMessage.setOnClickListener { items.getOrNull(bindingAdapterPosition)?.let { callback.onWriteClicked(it) } }
            containerView.btnBook.setOnClickListener { items.getOrNull(bindingAdapterPosition)?.let { callback.onBookClicked(it) } }

        }

        override fun render(pos: Int) {
            // pos comes straight from onBindViewHolder and indexes items directly, so it must lie
            // within the current list.
            val item = items[pos]

            containerView.tvCompanyName.text = item.companyName
            containerView.tvCompanyCategories.text = item.categoriesString
            containerView.tvCompanyAddress.text = item.addressString
            containerView.tvRating.text = item.rating.toString()

            containerView.vPremium.isVisible = item.vip
            containerView.ivVip.isVisible = item.vipStatus

            containerView.tvDistance.text = item.rangeImMeters
            containerView.tvCompanyCategories.text = item.categoriesString

            // The award icon is hidden when award is null and shown otherwise.
            containerView.ivAwards.isVisible = item.award != null

            Glide.with(containerView).load(item.award).apply(RequestOptions.noTransformation()).into(containerView.ivAwards)

            // The icon is center-cropped first, and its corners are then rounded with a radius
            // taken from the margin_12dp dimension.
            Glide.with(containerView)
                .load(item.images?.small)
                .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp))))
                .into(containerView.ivCompanyIcon)
        }
    }
}
