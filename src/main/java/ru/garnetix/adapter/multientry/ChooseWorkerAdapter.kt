/*
 * Lists workers with a checkbox on each row and keeps each box's state in a list of flags that
 * runs parallel to the worker list by position. The caller supplies both lists, and ticking a box
 * writes straight into the flag list it passed in, so the caller can read the choices back from
 * that list. Rows show initials when a worker has no image.
 */
package ru.garnetix.adapter.multientry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.R
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Worker
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.FormatUtils

internal class ChooseWorkerAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Must never be longer than visibilities, or render fails on the first row with no flag.
     */
    private var workers: ArrayList<Worker> = ArrayList()
    /**
     * Flag i belongs to workers[i]; this list object is shared with the caller and changed in
     * place.
     */
    private var visibilities: ArrayList<Boolean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ChooseWorkerHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_choose_workers, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    fun setWorkers(workers: ArrayList<Worker>) {
        this.workers = workers
        notifyDataSetChanged()
    }

    override fun getItemCount() = workers.size

    /**
     * No refresh is triggered, so this should be called before setWorkers or before the rows are
     * bound.
     */
    fun setVisibilities(visibilities: java.util.ArrayList<Boolean>) {
        this.visibilities = visibilities
    }

    internal inner class ChooseWorkerHolder(override val containerView: View) : BaseViewHolder(containerView) {
        private val checkBox: CheckBox = itemView.findViewById(R.id.check_box)
        val shortName: TextView = itemView.findViewById(net.garnetix.fabio.R.id.worker_short_name)
        val icon: ImageView = itemView.findViewById(net.garnetix.fabio.R.id.worker_icon)
        val name: TextView = itemView.findViewById(net.garnetix.fabio.R.id.tvWorkerName)

        override fun render(pos: Int) {
            val model = workers[pos]
            // Setting isChecked fires the listener attached in init, so binding also writes to
            // visibilities.
            checkBox.isChecked = visibilities[pos]
            name.text = model.username
            if (model.image == null) {
                shortName.visibility = View.VISIBLE
                shortName.text = FormatUtils.getShortName(model.username, 2)
                shortName.background = ColorUtils.createFixedBackground(model.id)
            } else
                shortName.visibility = View.INVISIBLE

            // Loading a null image through Glide also replaces any image left from a recycled row.
            Glide.with(containerView)
                .load(model.image)
                .apply(RequestOptions.circleCropTransform())
                .into(icon)
        }

        init {
            // Writes are skipped when the holder has no position, which keeps a -1 index out of
            // visibilities.
            checkBox.setOnCheckedChangeListener { _, bool -> if (bindingAdapterPosition != RecyclerView.NO_POSITION) visibilities[bindingAdapterPosition] = bool }
        }
    }
}
