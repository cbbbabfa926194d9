/*
 * Shows favorite companies as rows with a name, a VIP badge and a small logo, taking its data from
 * the items property. Each FavoriteHolder listens for taps on the whole row. It passes the
 * company's id and name to a CompanyClickListener, which may be registered later through
 * setCompanyClick; until then, taps do nothing.
 */
package ru.garnetix.adapter.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.R
import ru.garnetix.listener.dashboard.CompanyClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.retrofit.response.CompanyShort

class FavoritesAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    private var companyClick: CompanyClickListener? = null

    /**
     * Assigning a new list redraws all rows.
     */
    var items: ArrayList<CompanyShort> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_dashboard_favorites, parent, false)
            .let { layout ->
                FavoriteHolder(layout)
            }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    override fun getItemCount(): Int = items.size

    fun setCompanyClick(companyClick: CompanyClickListener) {
        this.companyClick = companyClick
    }

    inner class FavoriteHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // getOrNull turns an unbound position such as -1, or an index past the end, into no
            // action instead of an exception.
            items.getOrNull(bindingAdapterPosition)?.let { cs ->
                companyClick?.onCompanyClicked(cs.id, cs.name)
            }
        }

        override fun render(pos: Int) {
            containerView.findViewById<TextView>(R.id.name).text = items[bindingAdapterPosition].name
            // GONE removes the VIP badge from the layout rather than just hiding it, so it takes
            // no space for ordinary companies.
            containerView.findViewById<ImageView>(R.id.ivVip).visibility =
                if (items[bindingAdapterPosition].vipStatus) View.VISIBLE else View.GONE
            // A missing image object passes null to Glide, and noTransformation loads the small
            // logo without cropping or rounding.
            Glide.with(containerView)
                .load(items[adapterPosition].image?.small)
                .apply(RequestOptions.noTransformation())
                .into(containerView.findViewById<ImageView>(R.id.icon))
        }

    }
}
