/*
 * Shows workers as a round photo with their name below, with no click handling. setAll replaces
 * the list and redraws all rows, and getItemCount follows the latest list. Each bind starts a new
 * Glide request into the holder's ImageView. Glide replaces a load still pending from the row the
 * holder showed before.
 */
package ru.garnetix.fragment.groupService.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.R
import ru.garnetix.migration.entity.groupservice.Worker

class GroupServiceWorkerAdapter : RecyclerView.Adapter<GroupServiceWorkerAdapter.GroupServiceWorkerVH>() {
    private var items: List<Worker> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupServiceWorkerVH {
        return GroupServiceWorkerVH(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_group_service_worker, parent, false)
        )
    }

    override fun onBindViewHolder(holder: GroupServiceWorkerVH, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Keeps the given list reference, and later changes to that list show only after another full
     * redraw.
     */
    fun setAll(items: List<Worker>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    inner class GroupServiceWorkerVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.image)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)

        fun bind(worker: Worker) {
            // Crops the image to a circle with circleCropTransform before it is shown. The load is
            // scoped to the item view's context.
            Glide.with(itemView.context)
                .load(worker.image)
                .apply(RequestOptions.circleCropTransform())
                .into(image)
            tvName.text = worker.name
        }
    }
}
