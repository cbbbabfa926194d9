/*
 * Drives a drag-sortable list of entries; each row shows its first service's name, price and
 * duration above a nested row of icons for the workers who can perform that service.
 * `servicesWorkers` maps a service id to each worker id's own variant of that service, so a row
 * can show the price and time of the entry's assigned worker. `setEntries` and
 * `setServicesWorkers` only swap references, so the caller must trigger a refresh afterwards.
 * Dragging reorders `entries` in place through `move` and reports it to the listener. A worker
 * icon tap reports the row and worker to the listener, then rebinds the whole outer list.
 */
package ru.garnetix.adapter.multientry

import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.list_item_worker_choose_for_services.view.*
import kotlinx.android.synthetic.main.list_item_worker_icon.view.*
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.dragadapter.DragSortAdapter
import ru.garnetix.adapter.dragadapter.NoForegroundShadowBuilder
import ru.garnetix.fragment.multientry.MultipleWorkerFragment
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.Service
import ru.garnetix.migration.entity.Worker
import ru.garnetix.util.DateUtil
import ru.garnetix.util.GarnetixUtils

class ServicesWorkerAdapter(private val workersList: ArrayList<Worker>, recyclerView: RecyclerView, private val listener: MultipleWorkerFragment.ServiceWorkerClick, private val currency: Currency?) : DragSortAdapter(recyclerView) {
    /**
     * Outer key is a service id and inner key is a worker id. The value is that worker's version
     * of the service, which may differ in price, discount or time.
     */
    private var servicesWorkers: HashMap<Int, HashMap<Int, Service>> = HashMap()
    private var entries: ArrayList<Entry> = ArrayList()

    /**
     * The list is stored by reference and no notify is fired, so the caller refreshes the adapter.
     */
    fun setEntries(entries: ArrayList<Entry>) {
        this.entries = entries
    }

    fun setServicesWorkers(model: HashMap<Int, HashMap<Int, Service>>) {
        this.servicesWorkers = model
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ViewHolderWorkerChoose(LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_worker_choose_for_services, parent, false), this)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    override fun getItemCount(): Int = entries.size

    /**
     * Stable ids come from each entry's first service id. The first entry with a matching id wins,
     * and an id with no match falls back to position 0.
     */
    override fun getPositionForId(itemId: Long): Int {
        entries.forEach { e ->
            if (e.services[0].id.toLong() == itemId)
                return entries.indexOf(e)
        }
        return 0
    }

    override fun move(from: Int, to: Int): Boolean {
        // Removes the item first, so `to` indexes the shortened list. For [A,B,C] with move(0,2):
        // removeAt(0) gives [B,C], then add(2, A) gives [B,C,A].
        entries.add(to, entries.removeAt(from))
        listener.onMove()
        return true
    }

    /**
     * Two entries whose first service has the same id get the same stable id.
     */
    override fun getItemId(position: Int): Long {
        return entries[position].services[0].id.toLong()
    }

    inner class ViewHolderWorkerChoose(override val containerView: View, adapter: DragSortAdapter) : DragSortAdapter.ViewHolder(adapter, containerView), View.OnClickListener, View.OnLongClickListener {
        /**
         * Each row holder owns its own worker icon adapter, which is refilled every time the
         * holder is bound to a new position.
         */
        private val workersAdapter: WorkerIconsAdapter = WorkerIconsAdapter()

        init {
            containerView.drag_button.setOnLongClickListener(this)
            containerView.workers_icons.adapter = workersAdapter
        }

        override fun onClick(view: View) {
            val entry = entries[adapterPosition]
            // Looks up the selected worker's variant of the row's service. When no icon is
            // selected the worker id is 0, and the result is null unless the map holds a key 0.
            val service: Service? = servicesWorkers[entry.services[0].id]?.get(workersAdapter.selectedWorkerID)
            listener.onServiceChangeClick(service, adapterPosition)
            notifyDataSetChanged()
        }

        override fun onLongClick(clickedView: View): Boolean {
            startDrag()
            return true
        }

        override fun render(pos: Int) {
            val entry = entries[pos]
            val service = entry.services[0]

            containerView.tvName.text = service.name
            // Must be set before createServiceWorkers, because setWorkers reads
            // entries[parentPosition].workerId to restore the selection.
            workersAdapter.parentPosition = pos
            workersAdapter.createServiceWorkers(service)
            // -1 means the entry's assigned worker is not among the service's workers, so the base
            // service is shown. Otherwise the worker's variant is used; it may be null if the map
            // lacks it, and setupItem then takes the non-discount path.
            if (workersAdapter.selectedPosition == -1) {
                setupItem(service)
            } else {
                setupItem(servicesWorkers[service.id]?.get(entries[pos].workerId))
            }
            // The row being dragged is hidden so that only its drag shadow is visible.
            containerView.visibility = if (draggingId == service.id.toLong()) View.INVISIBLE else View.VISIBLE
            containerView.postInvalidate()
        }

        private fun setupItem(model: Service?) {
            // Only a non-null service that reports a discount gets the two-price layout.
            if (model != null && model.hasDiscount()) setupDiscountService(model) else setupService(model)
        }

        private fun setupDiscountService(model: Service?) {
            with(containerView) {
                service_time.text = DateUtil.getUiTime(model?.time ?: 0, true)
                // A floating price gets the `from_ot` prefix, and the discounted and original
                // prices share the same currency suffix.
                service_cost.text = "${if (model?.floating == true) Garnetix.getStr(R.string.from_ot) else ""} ${model?.discountPrice} ${currency?.abbr ?: ""} "
                old_cost.text = "${if (model?.floating == true) Garnetix.getStr(R.string.from_ot) else ""} ${model?.price} ${currency?.abbr ?: ""} "
                old_cost_area.visibility = View.VISIBLE
            }
        }

        private fun setupService(model: Service?) {
            with(containerView) {
                service_cost.text = "${if (model?.floating == true) Garnetix.getStr(R.string.from_ot) else ""} ${model?.price} ${currency?.abbr
                    ?: ""}"
                service_time.text = DateUtil.getUiTime(model?.time ?: 0, true)
                // Recycled rows may still show the old-price area from an earlier discounted bind,
                // so it is hidden explicitly.
                old_cost_area.visibility = View.GONE
            }
        }

        override fun getShadowBuilder(itemView: View, touchPoint: Point): View.DragShadowBuilder {
            return NoForegroundShadowBuilder(itemView, touchPoint)
        }
    }

    inner class WorkerIconsAdapter : RecyclerView.Adapter<BaseViewHolder>() {
        private var serviceWorkers: ArrayList<Worker> = ArrayList()
        /**
         * -1 marks that no worker icon is selected.
         */
        var selectedPosition = -1
        var parentPosition: Int = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            ViewHolderWorkerIcon(LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_worker_icon, parent, false)
            )

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.render(position)
        }

        /**
         * Yields 0 when nothing is selected, instead of indexing the list with -1.
         */
        val selectedWorkerID: Int
            get() = if (selectedPosition == -1) 0 else serviceWorkers[selectedPosition].id

        inner class ViewHolderWorkerIcon(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
            init {
                itemView.setOnClickListener(this)
            }

            override fun onClick(view: View) {
                // The outer notifyDataSetChanged rebinds this row, and setWorkers then resets
                // `selectedPosition` from the entry's workerId. The tapped selection therefore
                // survives only if the listener updates that workerId.
                selectedPosition = bindingAdapterPosition
                listener.onServiceWorkerClick(parentPosition, selectedWorkerID)
                this@ServicesWorkerAdapter.notifyDataSetChanged()
            }

            override fun render(pos: Int) {
                val worker = serviceWorkers[pos]
                // Re-syncs the selection with the entry's assigned worker on every icon bind,
                // before setupSelectedIcon reads it.
                if (worker.id == entries[parentPosition].workerId) {
                    selectedPosition = serviceWorkers.indexOf(worker)
                }
                containerView.tvWorkerName.text = worker.username
                setupWorkerIcon(worker)
                setupSelectedIcon(pos)
            }

            private fun setupWorkerIcon(worker: Worker) {
                // Without an image a short-name placeholder is shown. Otherwise Glide loads the
                // image circle-cropped into the icon view.
                if (worker.image == null) {
                    containerView.worker_short_name.visibility = View.VISIBLE
                    containerView.worker_icon.visibility = View.GONE
                } else {
                    containerView.worker_short_name.visibility = View.GONE
                    containerView.worker_icon.visibility = View.VISIBLE

                    Glide.with(containerView)
                        .load(worker.image)
                        .apply(RequestOptions.circleCropTransform())
                        .into(containerView.worker_icon)
                }
            }

            private fun setupSelectedIcon(pos: Int) {
                if (pos == selectedPosition) {
                    containerView.ivBackground.visibility = View.VISIBLE
                    containerView.tvWorkerName.setTextColor(Garnetix.getClr(R.color.colorAccent))
                } else {
                    containerView.ivBackground.visibility = View.INVISIBLE
                    // The unselected name colour follows the repository's dark-theme flag: white
                    // on dark, black otherwise.
                    containerView.tvWorkerName.setTextColor(Garnetix.getClr(
                        if (RepositoryImpl.getInstance().isDarkTheme) R.color.white else R.color.black)
                    )
                }
            }
        }

        /**
         * Resolves the service's worker ids against `workersList`. Ids that `findWorkerByID` does
         * not resolve are dropped by mapNotNull, so the icon list can be shorter than workerIDs.
         */
        fun createServiceWorkers(service: Service) {
            serviceWorkers = arrayListOf()
            for (worker in service.workerIDs
                .mapNotNull { id -> GarnetixUtils.findWorkerByID(id, workersList) }) {
                serviceWorkers.add(worker)
            }
            setWorkers(serviceWorkers)
        }

        fun setWorkers(serviceWorkersArray: ArrayList<Worker>) {
            serviceWorkers = serviceWorkersArray
            selectedPosition = -1
            for (worker in serviceWorkersArray) {
                // Points the selection at the entry's assigned worker. When none matches,
                // selectedPosition stays -1.
                if (worker.id == entries[parentPosition].workerId) {
                    selectedPosition = serviceWorkers.indexOf(worker)
                }
            }
            // Rebinds only the icon list; the outer row is not notified from here.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = serviceWorkers.size
    }
}
