/*
 * Shows only worker photos, cropped round, and reports taps by position to the listener given in
 * the constructor. setItems accepts null and treats it as an empty list, then redraws every row.
 * The click handler is set once in each holder's init block, and bind only loads the image through
 * Glide.
 */
package ru.garnetix.fragment.groupService.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.entity.groupservice.Worker

class GroupServiceWorkerImageAdapter(
    private val listener: SimpleItemClickListener
) : RecyclerView.Adapter<GroupServiceWorkerImageAdapter.WorkerImageVH>() {

    private var items: List<Worker> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkerImageVH {
        return WorkerImageVH(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_group_service_worker_image, parent, false)
        )
    }

    override fun onBindViewHolder(holder: WorkerImageVH, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun setItems(items: List<Worker>?) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.items = items ?: arrayListOf()
        notifyDataSetChanged()
    }

    inner class WorkerImageVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.image)

        init {
            // Reads bindingAdapterPosition at click time, so it can be NO_POSITION during removal.
            itemView.setOnClickListener { listener.onItemClick(itemView, bindingAdapterPosition) }
        }

        fun bind(worker: Worker) {
            // Glide.with(itemView) ties the load to the lifecycle of the fragment or activity that
            // hosts the view.
            Glide.with(itemView)
                .load(worker.image)
                .apply(RequestOptions.circleCropTransform())
                .into(image)
        }
    }
}
