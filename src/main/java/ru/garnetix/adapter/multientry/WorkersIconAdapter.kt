/*
 * Lists a visit's workers, each with a circular photo and a username, bound through
 * ListItemSimpleWorkerBinding. setWorkerList swaps in the caller's list and redraws every row.
 */
package ru.garnetix.adapter.multientry

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.databinding.ListItemSimpleWorkerBinding
import ru.garnetix.migration.entity.Worker

/**
 * Display only: the photo and name of each worker of a visit.
 */
class WorkersIconAdapter : RecyclerView.Adapter<WorkersIconAdapter.WorkerHolder>() {

    private var workers: ArrayList<Worker> = ArrayList()

    /**
     * The list is kept rather than copied, so changes the caller makes later appear on the next
     * rebind.
     */
    fun setWorkerList(workers: ArrayList<Worker>) {
        this.workers = workers
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkerHolder =
        WorkerHolder(ListItemSimpleWorkerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: WorkerHolder, position: Int) {
        holder.render(workers[position])
    }

    override fun getItemCount(): Int = workers.size

    /**
     * This is a plain nested class because it needs only the worker passed to render, not the
     * adapter's list.
     */
    class WorkerHolder(private val binding: ListItemSimpleWorkerBinding) : RecyclerView.ViewHolder(binding.root) {

        fun render(worker: Worker) {
            binding.tvWorkerName.text = worker.username
            // A null image still goes through Glide, which clears the photo of a reused row.
            Glide.with(itemView)
                .load(worker.image)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.workerIcon)
        }
    }
}
