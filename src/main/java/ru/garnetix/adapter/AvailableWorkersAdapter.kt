/*
 * RecyclerView adapter that lists workers available for a service, one row each with avatar, name,
 * price and duration, plus a MultiEntryTimeView of their free times. Each holder registers itself
 * as the time view's listener. When a time is picked, the holder looks up its current row and
 * reports the date, time, worker id and service to the adapter's callback. Assigning workerTimes
 * refreshes every row. checkedDate and discountId are read only when a row is bound.
 */
package ru.garnetix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.SingleTimeChooseListener
import ru.garnetix.listener.TimeChooseListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Service
import ru.garnetix.migration.entity.retrofit.response.ServiceTimeResponse
import ru.garnetix.util.DateUtil
import ru.garnetix.view.time.MultiEntryTimeView

class AvailableWorkersAdapter(val callback: SingleTimeChooseListener) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The setter replaces the whole list and calls notifyDataSetChanged, so every visible row is
     * bound again.
     */
    var workerTimes: ArrayList<ServiceTimeResponse.WorkerTime> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Changing checkedDate or discountId does not notify the adapter. Rows pick up the new values
     * the next time they are bound.
     */
    var checkedDate: String? = null
    var discountId: Int = 0

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val inflate =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_worker_with_time, viewGroup, false)
        return ViewHolderAvailableWorker(inflate)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return workerTimes.size
    }

    inner class ViewHolderAvailableWorker(override val containerView: View) : BaseViewHolder(containerView),
        TimeChooseListener {
        private var workerIcon: ImageView = itemView.findViewById(R.id.worker_icon)
        private var oldPriceArea: RelativeLayout = itemView.findViewById(R.id.old_cost_area)
        private var oldPriceText: TextView = itemView.findViewById(R.id.old_cost)
        private var cost: TextView = itemView.findViewById(R.id.service_cost)
        private var time: TextView = itemView.findViewById(R.id.service_time)
        private var workerName: TextView = itemView.findViewById(R.id.tvWorkerName)
        /**
         * The holder is wired as its own time view's listener once, when it is created, so time
         * picks arrive in onTimeChoose below.
         */
        private var timeView: MultiEntryTimeView = itemView.findViewById<MultiEntryTimeView>(R.id.time_view).apply {
            setTimeChooseListener(this@ViewHolderAvailableWorker)
        }

        override fun render(pos: Int) {
            // Reads the row through bindingAdapterPosition, not pos. A row without serviceInfo
            // clears the price and time views.
            val serviceTime = workerTimes[bindingAdapterPosition]

            serviceTime.serviceInfo?.let {
                setupItem(it)
            } ?: run {
                cost.text = ""
                time.text = ""
                oldPriceText.text = ""
                oldPriceArea.visibility = View.GONE
            }

            Glide.with(itemView.context)
                .load(serviceTime.employeeInfo.image?.small)
                .apply(RequestOptions.circleCropTransform())
                .into(workerIcon)

            workerName.text = serviceTime.employeeInfo.name
            // Configures the time view for this row with the date, diff-time mode and row
            // position, then its times and the discount id.
            timeView.setDate(checkedDate)
            timeView.setDiffTime(true)
            timeView.setEntryPosition(bindingAdapterPosition)
            timeView.parseDates(serviceTime.time)
            timeView.setDiscountId(discountId)
        }

        private fun setupItem(model: Service) {
            // The chosen path decides whether the old-price area is shown: it is visible only for
            // a discounted service.
            if (model.hasDiscount())
                setupDiscountService(model)
            else
                setupService(model)
        }

        private fun setupDiscountService(model: Service) {
            time.text = DateUtil.getUiTime(model.time, true)
            // A floating price gets the from_ot string as a prefix, so a floating discount price
            // "500" shows as that string, a space, then "500". A fixed price shows unchanged.
            cost.text = if (model.floating) "${Garnetix.getStr(R.string.from_ot)} ${model.discountPrice}" else model.discountPrice
            oldPriceText.text = if (model.floating) "${Garnetix.getStr(R.string.from_ot)} ${model.price}" else model.price
            oldPriceArea.visibility = View.VISIBLE
        }

        private fun setupService(model: Service) {
            cost.text = if (model.floating) "${Garnetix.getStr(R.string.from_ot)} ${model.price}" else model.price
            time.text = DateUtil.getUiTime(model.time, true)
            oldPriceArea.visibility = View.GONE
        }

        /**
         * The position argument is ignored and the row comes from bindingAdapterPosition.
         * NO_POSITION, which a row being removed or rebound can have, ends the call without
         * reaching the callback.
         */
        override fun onTimeChoose(date: String, time: String, position: Int) {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            callback.onTimeChoose(
                date,
                time,
                workerTimes[bindingAdapterPosition].employeeInfo.id,
                workerTimes[bindingAdapterPosition].serviceInfo!!
            )
        }

        /**
         * This adapter does nothing for the add, delete and header callbacks of
         * TimeChooseListener.
         */
        override fun onAddClicked(adapterPosition: Int) {
        }

        override fun onDeleteClicked(position: Int) {
        }

        override fun onHeaderClicked(position: Int) {
        }
    }
}
