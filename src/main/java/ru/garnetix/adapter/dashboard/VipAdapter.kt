/*
 * Lists VIP-section company rows from CompanyShort records, each with a thumbnail, name, VIP
 * badge, categories and an entry button. A separator is shown on every row except the first.
 * setItems replaces the whole list and redraws it, and onBindViewHolder hands each holder to
 * render. Two optional listeners are set independently. A tap on the row gives the company id and
 * name to the company listener, while a tap on the entry button gives the whole CompanyShort to
 * the entry listener.
 */
package ru.garnetix.adapter.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.list_item_dashboard_vip.view.*

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.dashboard.CompanyClickListener
import ru.garnetix.listener.dashboard.EntryClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.retrofit.response.CompanyShort

class VipAdapter : RecyclerView.Adapter<VipAdapter.VipHolder>() {

    private var companyClick: CompanyClickListener? = null
    private var entryClick: EntryClickListener? = null

    /**
     * The list is stored as passed in, not copied, so any change to it must be followed by another
     * setItems or notify call.
     */
    private var items: ArrayList<CompanyShort> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipHolder {
        return VipHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_dashboard_vip, parent, false)
        )
    }

    override fun onBindViewHolder(holder: VipHolder, position: Int) {
        holder.render(position)
    }

    fun setItems(items: ArrayList<CompanyShort>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setCompanyClick(companyClick: CompanyClickListener?) {
        this.companyClick = companyClick
    }

    fun setEntryClick(entryClick: EntryClickListener?) {
        this.entryClick = entryClick
    }

    inner class VipHolder(override val containerView: View) : BaseViewHolder(containerView) {

        /**
         * Both click lambdas are installed once per holder and read bindingAdapterPosition when
         * tapped, so a recycled holder acts on the row it currently shows. The NO_POSITION check
         * skips taps on rows that are being removed or are not yet laid out, which would otherwise
         * index out of range.
         */
        init {
            containerView.setOnClickListener {
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val company = items[position]
                companyClick?.onCompanyClicked(company.id, company.name)
            }

            // The entry button is a separate clickable view inside the row, so it takes its own
            // taps and the row's company listener does not fire for them.
            containerView.entry_button.setOnClickListener {
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val company = items[position]
                // Unlike the row tap, the entry listener receives the whole record rather than
                // just the id and name.
                entryClick?.onEntryClickListener(company)
            }
        }

        override fun render(pos: Int) {
            val company = items[bindingAdapterPosition]

            // Only the first row hides its separator: position 0 gets GONE, and positions 1, 2 and
            // onward get VISIBLE.
            containerView.separator.visibility = if (bindingAdapterPosition != 0) View.VISIBLE else View.GONE

            // The thumbnail is loaded from the small image variant, cropped to fill, then rounded
            // with the margin_12dp radius.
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
            // GONE rather than INVISIBLE, so rows of non-VIP companies leave no gap where the
            // badge would be.
            containerView.ivVip.visibility = if (company.vipStatus) View.VISIBLE else View.GONE
            containerView.categories.text = company.getCategoriesString()
            containerView.entry_button.visibility = View.VISIBLE
        }
    }
}
