/*
 * Shows the bookings picked for confirmation as a list whose rows let the user change how many
 * places to book and remove a booking before confirming. Rows edit the Booking objects in place:
 * the plus and minus buttons change placeCount, and delete removes the booking from the adapter's
 * own list. That list is cast to MutableList on delete, so any list given to items must be
 * mutable. The price is recomputed from cost and placeCount after each count change. The currency
 * is read only while binding.
 */
package ru.garnetix.fragment.groupService.adapter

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

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.groupservice.Booking
import ru.garnetix.util.AmPmUtils
import ru.garnetix.util.DateUtil

class GroupServiceConfirmEntryAdapter :
    RecyclerView.Adapter<GroupServiceConfirmEntryAdapter.ConfirmEntryVH>() {

    /**
     * Null means the price falls back to the "₽" symbol. Setting it does not refresh rows, so it
     * must be set before rows are bound.
     */
    private var currency: Currency? = null
    var items: List<Booking> = ArrayList()
        set(value) {
            field = value
            // Replaces the list and rebinds every row. The delete handler removes from this same
            // list object.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ConfirmEntryVH {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_item_group_service_confirm_entry, viewGroup, false)

        return ConfirmEntryVH(view)
    }

    override fun onBindViewHolder(confirmEntryVH: ConfirmEntryVH, position: Int) {
        confirmEntryVH.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setCurrency(currency: Currency?) {
        this.currency = currency
    }

    @Suppress("MemberVisibilityCanBePrivate")
    inner class ConfirmEntryVH(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val btnPlus = itemView.findViewById<View>(R.id.btnPlus)
        private val btnMinus = itemView.findViewById<View>(R.id.btnMinus)
        private val tvCount: TextView = itemView.findViewById(R.id.count)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvWorkerName: TextView = itemView.findViewById(R.id.name)
        private val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        private val icDelete = itemView.findViewById<View>(R.id.icDelete)
        private val image: ImageView = itemView.findViewById(R.id.image)
        private val tvDate = itemView.findViewById<TextView>(R.id.date)
        private val tvLeftPlaces = itemView.findViewById<TextView>(R.id.tvLeftPlaces)
        private val tvResource = itemView.findViewById<TextView>(R.id.tvResource)


        fun bind(item: Booking) {
            tvTitle.text = item.name
            tvWorkerName.text = item.workerUsername

            Glide.with(itemView).load(item.image)
                .apply(
                    RequestOptions().transforms(
                        CenterCrop(),
                        RoundedCorners(Garnetix.getDimen(R.dimen.margin_4dp))
                    )
                ).into(image)


            tvDate.text = getDate(item)
            // Only the visibility depends on limitless(); the left-places text is still filled in
            // below.
            tvLeftPlaces.visibility = if (item.limitless()) View.GONE else View.VISIBLE
            tvLeftPlaces.text =
                itemView.context.getString(R.string.left_places, getLeftPlaces(item))

            // Writes back into the Booking so that at least one place is always counted, and the
            // minus button can never go below one.
            if (item.placeCount == 0) item.placeCount = 1
            tvCount.text = item.placeCount.toString()

            if (item.resourceTitle.isNullOrEmpty()) {
                tvResource.visibility = View.GONE
            } else {
                tvResource.visibility = View.VISIBLE
                tvResource.text = item.resourceTitle
            }

            setPriceText(item)

            icDelete.setOnClickListener {
                // The last remaining booking cannot be deleted; a toast is shown instead.
                if (items.size == 1) {
                    Garnetix.showToast(R.string.alert_last_session)
                } else {
                    (items as MutableList<Booking>).remove(item)
                    // The removal uses the holder's current position, so it stays right after
                    // earlier rows have been deleted.
                    notifyItemRemoved(bindingAdapterPosition)
                }
            }

            btnMinus.setOnClickListener {
                if (item.placeCount > 1) {
                    item.placeCount -= 1
                    tvCount.text = item.placeCount.toString()
                    setPriceText(item)
                }
            }
            btnPlus.setOnClickListener {
                // Increments are capped by getLeftPlaces, so the count cannot pass the number of
                // free places for the session.
                if (item.placeCount < getLeftPlaces(item)) {
                    item.placeCount += 1
                    tvCount.text = item.placeCount.toString()
                    setPriceText(item)
                }
            }
        }

        /**
         * A null cost counts as 0, and the cost is cut to an Int before it is multiplied. For
         * example, cost 150.5 with 3 places shows "450 ₽". If costFloating is true, the from_ot
         * string and a space come first.
         */
        private fun setPriceText(item: Booking) {
            val priceFloat = item.costFloating == true
            val price = (item.cost?.toInt() ?: 0) * item.placeCount
            val symbol = if (currency == null) "₽" else currency?.abbr
            tvPrice.text = "${if (priceFloat) "${Garnetix.getStr(R.string.from_ot)} " else ""}$price $symbol"
        }

        /**
         * Expects time and timeTo as a date, a space, then a clock time. The first five characters
         * of the clock part are used, so "14:30:00" gives "14:30". In 12-hour mode that value goes
         * through AmPmUtils. The weekday, day and month come only from time. The day is the third
         * '-' piece of the date part.
         */
        private fun getDate(item: Booking): String {
            val timeFrom = if (Garnetix.is24HourFormat())
                item.time.split(" ").dropLastWhile { it.isEmpty() }[1].substring(0, 5)
            else
                AmPmUtils.convertToAmPm(
                    item.time.split(" ")
                        .dropLastWhile { it.isEmpty() }[1].substring(0, 5)
                )
            val timeTo = if (Garnetix.is24HourFormat())
                item.timeTo.split(" ").dropLastWhile { it.isEmpty() }[1].substring(0, 5)
            else
                AmPmUtils.convertToAmPm(
                    item.timeTo.split(" ")
                        .dropLastWhile { it.isEmpty() }[1].substring(0, 5)
                )

            val dateTime = item.time.split(" ").dropLastWhile { it.isEmpty() }[0]
            val millis = DateUtil.getMillis(dateTime)
            val month = DateUtil.getMonth(DateUtil.getMonthFromMonthDate(dateTime) - 1)
            val day = dateTime.split("-").dropLastWhile { it.isEmpty() }[2]

            return "${DateUtil.getDayName(DateUtil.getWeekDayFromDate(millis))}, $day $month, " +
                    "$timeFrom-$timeTo"
        }

        /**
         * A limitCount of 0 means there is no per-booking cap. For example, with max 10 and
         * clientCount 7, limitCount 0 gives 3 and limitCount 2 gives 2.
         */
        private fun getLeftPlaces(item: Booking): Int {
            return if (item.limitCount == 0) {
                item.max - item.clientCount
            } else {
                minOf(item.limitCount, item.max - item.clientCount)
            }
        }
    }
}
