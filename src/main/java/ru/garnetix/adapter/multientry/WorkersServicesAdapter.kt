/*
 * Shows a drag-sortable list with one row per entry: the entry's worker and, inside the row, a
 * nested list of that entry's services. Row ids are worker ids, so getItemId, getPositionForId and
 * draggingId all track rows by workerId. Dragging reorders entries in place through move, which
 * then calls serviceClick.onMove. The change button reports the worker id and row position. A tap
 * on a nested service reports the service, its index and the owning row's index, which each nested
 * adapter gets during render.
 */
package ru.garnetix.adapter.multientry

import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.ArrayList

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.dragadapter.DragSortAdapter
import ru.garnetix.adapter.dragadapter.NoForegroundShadowBuilder
import ru.garnetix.fragment.multientry.MultipleServiceFragment
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.Service
import ru.garnetix.migration.entity.Worker
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.DateUtil
import ru.garnetix.util.GarnetixUtils
import ru.garnetix.util.FormatUtils

class WorkersServicesAdapter(
    val workers: ArrayList<Worker>,
    val serviceClick: MultipleServiceFragment.ServicesClickListener,
    recyclerView: RecyclerView,
    private val currency: Currency?
) : DragSortAdapter(recyclerView) {

    /**
     * Assigning a new list rebinds all rows. move reorders the current list in place.
     */
    var entries: ArrayList<Entry> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ViewHolderServiceChoose(
            this,
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_worker_services,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return entries.size
    }

    /**
     * Example: workerIds [5, 9] and id 9 give 1. An unknown id gives 0, not -1. Duplicate worker
     * ids resolve to the first match.
     */
    override fun getPositionForId(id: Long): Int {
        entries.firstOrNull { it.workerId.toLong() == id }
            ?.let { return entries.indexOf(it) }

        return 0
    }

    /**
     * Drag tracking works only if each entry has a different workerId.
     */
    override fun getItemId(position: Int): Long {
        return entries[position].workerId.toLong()
    }

    /**
     * Example: [A, B, C] with move(0, 2) removes A to get [B, C], then inserts at index 2 to get
     * [B, C, A].
     */
    override fun move(fromPosition: Int, toPosition: Int): Boolean {
        entries.removeAt(fromPosition).also { entries.add(toPosition, it) }
        serviceClick.onMove()
        return true
    }

    inner class ViewHolderServiceChoose(adapter: WorkersServicesAdapter, override val containerView: View) :
        DragSortAdapter.ViewHolder(adapter, containerView), View.OnClickListener, View.OnLongClickListener {

        /**
         * Each row holder owns one nested adapter, created once and refilled on every render.
         */
        val adapter: ServicesAdapter = ServicesAdapter()

        init {
            containerView.findViewById<RecyclerView>(R.id.services_list).adapter = this.adapter
            containerView.findViewById<TextView>(R.id.change_button).setOnClickListener(this)
            containerView.findViewById<ImageView>(R.id.drag_button).setOnLongClickListener(this)
        }

        override fun onClick(view: View) {
            // A holder can have no position while it is being removed or laid out. Indexing
            // entries with NO_POSITION would throw.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            serviceClick.onServicesClick(entries[adapterPosition].workerId, adapterPosition)
        }

        override fun onLongClick(clickedView: View): Boolean {
            // Only a long press on the drag handle starts a drag. Returning true consumes the
            // press.
            startDrag()
            return true
        }

        override fun render(pos: Int) {
            val entry = entries[pos]
            // When no worker matches, the name, category and icon views are not updated.
            val worker = GarnetixUtils.findWorkerByID(entry.workerId, workers)

            if (worker != null) {
                containerView.findViewById<TextView>(R.id.tvWorkerName).text = worker.username
                // When the worker has no image, setupWorkerIcon overwrites this category text with
                // the short name.
                containerView.findViewById<TextView>(R.id.worker_short_name).text = worker.category

                setupWorkerIcon(worker)
            }

            adapter.setServices(entry.services)
            // Stored so that service taps can report which entry row they belong to.
            adapter.setEntryPosition(pos)
            containerView.findViewById<TextView>(R.id.change_button).text = Garnetix.getStr(
                if (entry.services.isEmpty()) R.string.to_choose_service else R.string.change_choice
            )
            // Hides the row being dragged so that only the drag shadow shows. The comparison uses
            // workerId, matching getItemId.
            containerView.visibility = if (draggingId == entry.workerId.toLong()) View.INVISIBLE else View.VISIBLE

            containerView.postInvalidate()
        }

        private fun setupWorkerIcon(worker: Worker) {
            // With no image, a text badge stands in for the icon. Its background is derived from
            // worker.id.
            if (worker.image == null) {
                containerView.findViewById<TextView>(R.id.worker_short_name).visibility = View.VISIBLE
                containerView.findViewById<ImageView>(R.id.worker_icon).visibility = View.GONE

                containerView.findViewById<TextView>(R.id.worker_short_name).text =
                    FormatUtils.getShortName(worker.username, 2)
                containerView.findViewById<TextView>(R.id.worker_short_name).background =
                    ColorUtils.createFixedBackground(worker.id)
            } else {
                containerView.findViewById<TextView>(R.id.worker_short_name).visibility = View.GONE
                containerView.findViewById<ImageView>(R.id.worker_icon).visibility = View.VISIBLE
            }

            // The load runs in both branches. When image is null, the target icon view is already
            // GONE.
            Glide.with(containerView).load(worker.image).apply(
                RequestOptions.circleCropTransform()
            ).into(
                containerView.findViewById<ImageView>(R.id.worker_icon)
            )
        }

        /**
         * Drag shadows for these rows come from NoForegroundShadowBuilder.
         */
        override fun getShadowBuilder(itemView: View, touchPoint: Point): View.DragShadowBuilder {
            return NoForegroundShadowBuilder(itemView, touchPoint)
        }
    }

    /**
     * As an inner class it reads the outer adapter's currency and serviceClick directly.
     */
    inner class ServicesAdapter : RecyclerView.Adapter<BaseViewHolder>() {

        private var services: ArrayList<Service> = ArrayList()
        /**
         * The owning entry row's index. It starts at 0 until the outer holder sets it during
         * render.
         */
        private var entryPosition: Int = 0

        /**
         * Replaces the list itself and rebinds all service rows.
         */
        fun setServices(services: ArrayList<Service>) {
            this.services = services
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            ViewHolderService(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_service_simple, parent, false
                )
            )

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.render(position)
        }

        override fun getItemCount(): Int {
            return services.size
        }

        override fun getItemId(position: Int): Long {
            return services[position].id.toLong()
        }

        fun setEntryPosition(entryPosition: Int) {
            this.entryPosition = entryPosition
        }

        inner class ViewHolderService(override val containerView: View) :
            BaseViewHolder(containerView), View.OnClickListener {

            init {
                containerView.setOnClickListener(this)
            }

            override fun onClick(view: View) {
                // Same guard as the worker row: indexing services with NO_POSITION would throw.
                if (adapterPosition == RecyclerView.NO_POSITION) return
                serviceClick.onServiceChangeClick(
                    services[adapterPosition],
                    adapterPosition,
                    entryPosition
                )
            }

            override fun render(pos: Int) {
                val service = services[pos]

                containerView.findViewById<TextView>(R.id.tvName).text = service.name

                // A discounted service shows both prices. A regular one shows a single price, and
                // the old-price area is hidden.
                if (service.hasDiscount()) {
                    setupDiscountService(service)
                } else {
                    setupService(service)
                }

                // Always shown; the outer worker row handles visibility while dragging
                containerView.visibility = View.VISIBLE
            }

            private fun setupDiscountService(model: Service) {
                containerView.findViewById<TextView>(R.id.service_time).text =
                    DateUtil.getUiTime(model.time, true)

                // Example: floating false, discountPrice 400 and currency null give " 400 ", with
                // leading and trailing spaces. Floating adds the from_ot string before the first
                // space.
                containerView.findViewById<TextView>(R.id.service_cost).text = (if (model.floating) Garnetix.getStr(
                    R.string.from_ot
                ) else "") + " " + model.discountPrice + " " + (currency?.abbr ?: "")

                // The regular price, shown next to the discounted one in the old-cost area.
                containerView.findViewById<TextView>(R.id.old_cost).text = (if (model.floating) Garnetix.getStr(
                    R.string.from_ot
                ) else "") + " " + model.price + " " + (currency?.abbr ?: "")

                containerView.findViewById<RelativeLayout>(R.id.old_cost_area).visibility = View.VISIBLE
            }

            private fun setupService(model: Service) {
                containerView.findViewById<TextView>(R.id.service_cost).text = (if (model.floating) Garnetix.getStr(
                    R.string.from_ot
                ) else "") + " " + model.price + " " + (currency?.abbr ?: "")

                containerView.findViewById<TextView>(R.id.service_time).text =
                    DateUtil.getUiTime(model.time, true)

                // Hiding this is needed because a recycled view may still show the old-cost area
                // from a discounted service.
                containerView.findViewById<RelativeLayout>(R.id.old_cost_area).visibility = View.GONE
            }
        }
    }
}
