/*
 * Shows a list of tag strings and reports taps to the listener given in the constructor. setAll
 * swaps the whole list and redraws every row. The click handler is attached once per holder, not
 * on each bind. It reads the holder's position at click time, so a recycled holder reports the row
 * it currently shows.
 */
package ru.garnetix.fragment.groupService.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener

class GroupServiceTagAdapter(private val listener: SimpleItemClickListener) :
    RecyclerView.Adapter<GroupServiceTagAdapter.GroupServiceTagVH>() {
    private var items: List<String> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupServiceTagVH {
        return GroupServiceTagVH(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_group_service_tag, parent, false)
        )
    }

    override fun onBindViewHolder(holder: GroupServiceTagVH, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun setAll(items: List<String>) {
        this.items = items
        notifyDataSetChanged()
    }

    inner class GroupServiceTagVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTag: TextView = itemView.findViewById(R.id.tvTag)

        init {
            // The position can be RecyclerView.NO_POSITION while a row is being removed, and it is
            // passed on unchanged.
            itemView.setOnClickListener { listener.onItemClick(itemView, bindingAdapterPosition) }
        }

        fun bind(tag: String) {
            tvTag.text = tag
        }
    }
}
