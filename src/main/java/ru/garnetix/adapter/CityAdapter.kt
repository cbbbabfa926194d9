/*
 * Shows City names in a RecyclerView, one list_item_city row per city, and reports row taps to the
 * SimpleItemClickListener. setCities swaps in a whole new list and redraws every row. Each holder
 * reads the adapter's cities list when it binds. Rows differ only in their separator, which is
 * hidden on the first row.
 */
package ru.garnetix.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.City

class CityAdapter(val listener: SimpleItemClickListener, val context: AppCompatActivity) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setCities is first called.
     */
    private var cities = ArrayList<City>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolderCity(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.
                list_item_city,
                viewGroup,
                false
            )
        )
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        viewHolder.render(position)
    }

    override fun getItemCount(): Int {

        return if (cities.isEmpty()) {
            0
        } else cities.size

    }


    @SuppressLint("NotifyDataSetChanged")
    fun setCities(cities: ArrayList<City>) {
        // Holds the caller's list itself, so later changes the caller makes to it reach the screen
        // only after another notify call.
        this.cities = cities
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) = R.layout.list_item_city

    inner class ViewHolderCity(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener {

        init {
            containerView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Reports the row's current adapter position when tapped, so a row that has moved
            // still reports its new index.
            listener.onItemClick(v, bindingAdapterPosition)
        }

        override fun render(pos: Int) {
            containerView.findViewById<View>(R.id.city_separator).visibility =
                if (pos != 0) View.VISIBLE else View.GONE
            containerView.findViewById<TextView>(R.id.city_name).text =
                cities[bindingAdapterPosition].name
        }
    }


}
