/*
 * Shows a list of short company records in a RecyclerView, one row per CompanyShort with a rounded
 * thumbnail, the name and a categories string. The owner hands over a whole list through setItems,
 * which swaps the backing list and redraws every row. onCreateViewHolder inflates a row and
 * onBindViewHolder passes it to the holder's render. Taps on a row are turned back into the
 * company's id and name and sent to the listener set by setCompanyClick. That listener may be
 * null, in which case taps do nothing.
 */
package ru.garnetix.adapter.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.list_item_dashboard_new.view.*

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.dashboard.CompanyClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.retrofit.response.CompanyShort

class NewCompaniesAdapter : RecyclerView.Adapter<NewCompaniesAdapter.NewCompanyHolder>() {

    private var companyClick: CompanyClickListener? = null

    /**
     * The list is held by reference, not copied, so any later change to it needs another notify
     * call before the rows reflect it.
     */
    private var items: ArrayList<CompanyShort> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewCompanyHolder {
        return NewCompanyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_dashboard_new, parent, false)
        )
    }

    override fun onBindViewHolder(holder: NewCompanyHolder, position: Int) {
        holder.render(position)
    }

    fun setItems(items: ArrayList<CompanyShort>) {
        this.items = items
        // This is a whole-set notify with no diff, so every visible row is rebound and per-item
        // change animations are not played.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setCompanyClick(companyClick: CompanyClickListener?) {
        this.companyClick = companyClick
    }

    inner class NewCompanyHolder(override val containerView: View) :
        BaseViewHolder(containerView), View.OnClickListener {

        /**
         * The holder itself is the click listener, set once at creation. It reads the current
         * position on each tap rather than capturing one, so a recycled holder acts on the row it
         * shows at tap time.
         */
        init {
            itemView.setOnClickListener(this)
        }

        val icon: ImageView = itemView.findViewById(R.id.icon)
        val name: TextView = itemView.findViewById(R.id.name)
        val categories: TextView = itemView.findViewById(R.id.categories)

        override fun onClick(view: View) {
            val position = adapterPosition
            // A row that is being removed or is not yet laid out reports NO_POSITION, and indexing
            // items with it would throw.
            if (position == RecyclerView.NO_POSITION) return
            val company = items[position]
            companyClick?.onCompanyClicked(company.id, company.name)
        }

        override fun render(pos: Int) {
            val company = items[adapterPosition]

            // CenterCrop runs before RoundedCorners, so the image first fills the view and then
            // has its corners clipped with a radius taken from the margin_12dp dimension.
            Glide.with(containerView)
                .load(company.image?.small)
                .apply(
                    RequestOptions()
                        .transforms(
                            CenterCrop(),
                            RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp))
                        )
                )
                .into(containerView.icon)
            containerView.name.text = company.name
            containerView.categories.text = company.getCategoriesString()
        }
    }
}
