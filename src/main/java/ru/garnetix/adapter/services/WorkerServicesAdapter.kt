/*
 * Lists the workers for a service. Each row shows a worker's round photo, name and post, with the
 * price and duration taken from the Service at the same index. setData swaps in both lists and
 * redraws everything. The row count follows the worker list only, so the service list must hold at
 * least as many entries, or indexing services in render fails. Row taps report the view and the
 * adapter position to the listener.
 */
package ru.garnetix.adapter.services

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Service
import ru.garnetix.migration.entity.Worker
import ru.garnetix.util.DateUtil

class WorkerServicesAdapter(private val listener: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Public and read at bind time. A null currency leaves the price suffix empty, so after
     * changing it rows need a rebind to show it.
     */
    var currency: Currency? = null

    private var workers = arrayListOf<Worker>()
    private var services = arrayListOf<Service>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_worker_service, parent, false)
        return WorkerHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * The given lists are kept as they are, not copied, so later changes to them show up on the
     * next bind.
     */
    fun setData(servicesArray: ArrayList<Service>, workersArray: ArrayList<Worker>) {
        services = servicesArray
        workers = workersArray
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = workers.size

    inner class WorkerHolder(override val containerView: View) : BaseViewHolder(containerView) {

        init {
            // The position is read when the tap happens, not captured at creation, so it follows
            // the row the holder currently shows.
            containerView.setOnClickListener { view -> listener.onItemClick(view, bindingAdapterPosition) }
        }

        override fun render(pos: Int) {
            Glide.with(itemView.context)
                    .load(workers[pos].image)
                    .apply(RequestOptions.circleCropTransform())
                    .into(containerView.findViewById<ImageView>(R.id.worker_icon))
            containerView.findViewById<TextView>(R.id.tvWorkerName).text = workers[pos].username
            // The separator is hidden on the first row: with three workers, only rows 1 and 2 show
            // it.
            containerView.findViewById<View>(R.id.separator).visibility = if (pos != 0) View.VISIBLE else View.GONE
            containerView.findViewById<TextView>(R.id.cost).text = "${if (services[pos].floating) Garnetix.getStr(R.string.from_ot) else ""} ${services[pos].price} ${currency?.abbr ?: ""}"
            containerView.findViewById<TextView>(R.id.worker_specialization).text = workers[pos].post
            containerView.findViewById<TextView>(R.id.time).text = DateUtil.getUiTime(services[pos].time, true)
        }
    }
}
