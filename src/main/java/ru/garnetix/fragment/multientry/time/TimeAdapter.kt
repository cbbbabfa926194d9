/*
 * Lists time slots for a dialog. Tapping one sends date, the slot after AmPmUtils.convertFromAmPm,
 * and parentPosition to timeChooseListener, then dismisses timeDialog. date and timeChooseListener
 * are lateinit, so both must be set before the first tap, or the click throws. Each slot is shown
 * raw when the 24-hour format is on and converted otherwise.
 */
package ru.garnetix.fragment.multientry.time

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.TimeChooseListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.util.AmPmUtils

class TimeAdapter(val timeDialog: TimeDialog) : RecyclerView.Adapter<BaseViewHolder>() {

    // region Property
    var hours = ArrayList<String>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Passed back to the listener unchanged with every choice; the adapter does not read it
     * anywhere else.
     */
    var parentPosition: Int = 0

    lateinit var timeChooseListener: TimeChooseListener

    lateinit var date: String

    // endregion

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        TimeHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_time, parent, false)
        )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    override fun getItemCount() = hours.size

    // region Holder
    inner class TimeHolder(override val containerView: View) : BaseViewHolder(containerView) {
        init {
            // Set once for each holder and reads bindingAdapterPosition at click time, so a
            // recycled holder reports its current row.
            itemView.setOnClickListener {
                timeChooseListener.onTimeChoose(
                    date,
                    AmPmUtils.convertFromAmPm(hours[bindingAdapterPosition]),
                    parentPosition
                )
                timeDialog.dismiss()
            }
        }

        override fun render(pos: Int) {
            // Checked on every bind, so a changed setting takes effect as rows are rebound.
            if (Garnetix.is24HourFormat())
                itemView.findViewById<TextView>(R.id.tvTime).text = hours[bindingAdapterPosition]
            else
                itemView.findViewById<TextView>(R.id.tvTime).text =
                    AmPmUtils.convertToAmPm(hours[bindingAdapterPosition])
        }
    }

}
