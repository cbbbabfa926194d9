/*
 * Shows a list of Link items as image rows in a RecyclerView and forwards row clicks to the given
 * listener together with the clicked adapter position. Assigning a new list redraws every row, and
 * each holder looks up its link by position when it renders.
 */
package ru.garnetix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Link

class LinksAdapter(
    private val listener: SimpleItemClickListener
)
    : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The setter runs only when the whole list is assigned, so changes made inside the current
     * list do not redraw anything by themselves.
     */
    var links: ArrayList<Link> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = ViewHolderLink(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_link, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return links.size
    }

    inner class ViewHolderLink(override val containerView: View)
        : BaseViewHolder(containerView) {

        val image: ImageView

        init {
            // The position is read when the click happens, not when the holder is created, so the
            // callback gets the row's current position.
            itemView.setOnClickListener { listener.onItemClick(it, adapterPosition) }
            image = itemView.findViewById(R.id.image)
        }

        override fun render(pos: Int) {
            // The position must lie in 0 until links.size, which getItemCount keeps true.
            val link = links[pos]
            image.setImageResource(link.imageID)
        }
    }
}
