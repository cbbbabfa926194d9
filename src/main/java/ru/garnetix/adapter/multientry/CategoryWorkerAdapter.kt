/*
 * Shows workers as selectable cards grouped under sticky category headers, with every tap on a
 * card, its info icon or a header passed to one SimpleItemClickListener along with the tapped view
 * and the holder's position. Item rows are built by ViewHolderWorker, which reads the shared items
 * list and the base adapter's selection state when bound. Header ids come from each worker's
 * category, and the header holder fills its TextView from the same items. Selection colours and
 * avatar visibility are set on every bind, because RecyclerView reuses holders.
 */
package ru.garnetix.adapter.multientry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlin.math.abs

import ru.garnetix.R
import ru.garnetix.adapter.RecyclerArrayAdapter
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.migration.entity.Worker
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.FormatUtils

class CategoryWorkerAdapter(private val listener: SimpleItemClickListener) : RecyclerArrayAdapter<Worker, BaseViewHolder>(),
    StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolderWorker(LayoutInflater.from(parent.context).inflate(R.layout.list_item_worker_edit, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Workers whose category strings are equal get equal ids, since the id is the absolute value
     * of the string's hashCode; for a category "A" the hashCode is 65, giving 65L. When getItem
     * returns null the id is -1L.
     */
    override fun getHeaderId(position: Int): Long {
        return if (getItem(position) == null) -1L else abs(items[position].category.hashCode()).toLong()
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_worker_category, parent, false)
        return ViewHolderCategory(itemView)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With no item at this position the header is left showing whatever text it had before.
        val model = getItem(position) ?: return
        (holder as ViewHolderCategory).category.text = model.category
    }


    internal inner class ViewHolderWorker(
        override val containerView: View
    ) : BaseViewHolder(containerView), View.OnClickListener {
        /**
         * Looked up once when the holder is created; the other views are found again on each bind.
         */
        private val cardView: CardView = itemView.findViewById(R.id.card_view)

        /**
         * The whole card and its info icon share one handler, so the listener tells them apart by
         * the View it receives.
         */
        init {
            containerView.setOnClickListener(this)
            containerView.findViewById<View>(R.id.info_icon).setOnClickListener(this)
        }

        /**
         * bindingAdapterPosition can be RecyclerView.NO_POSITION while the holder is detached or
         * its data is being changed, and it is passed on unchecked.
         */
        override fun onClick(button: View) {
            listener.onItemClick(button, bindingAdapterPosition)
        }

        override fun render(pos: Int) {
            val model = items[pos]
            containerView.findViewById<TextView>(R.id.worker_category).text = model.post
            containerView.findViewById<TextView>(R.id.tvWorkerName).text = model.username
            setupSelection(model)
            setupWorkerIcon(model)
        }

        /**
         * Both branches of every choice set a value, so a reused holder never keeps the colours or
         * icon of the row it showed before.
         */
        private fun setupSelection(model: Worker) {
            val isSelected = isSelected(model.id)

            cardView.setCardBackgroundColor(containerView.context.getColor(if (isSelected) R.color.colorAccent else R.color.white_or_gray_06))

            containerView.findViewById<TextView>(R.id.tvWorkerName).setTextColor(containerView.context.getColor(if (isSelected) R.color.white else R.color.black_or_white))
            containerView.findViewById<TextView>(R.id.worker_category).setTextColor(containerView.context.getColor(if (isSelected) R.color.white else R.color.gray_3))

            containerView.findViewById<ImageView>(R.id.info_icon).setImageResource(if (isSelected) R.drawable.discount_info_checked else R.drawable.discount_info)
        }

        /**
         * Workers without an image get initials on a background built from their id, so the same
         * worker always gets the same background; workers with an image get the round photo view
         * instead.
         */
        private fun setupWorkerIcon(model: Worker) {
            if (model.image == null) {
                containerView.findViewById<TextView>(R.id.worker_short_name).visibility = View.VISIBLE
                containerView.findViewById<ImageView>(R.id.worker_icon).visibility = View.GONE
                containerView.findViewById<TextView>(R.id.worker_short_name).text = FormatUtils.getShortName(model.username, 2)
                containerView.findViewById<TextView>(R.id.worker_short_name).background = ColorUtils.createFixedBackground(model.id)
            } else {
                containerView.findViewById<TextView>(R.id.worker_short_name).visibility = View.GONE
                containerView.findViewById<ImageView>(R.id.worker_icon).visibility = View.VISIBLE
            }
            // Glide is called even when the image is null, so a request started for this ImageView
            // by an earlier row is replaced.
            Glide.with(containerView)
                .load(model.image)
                .apply(RequestOptions.circleCropTransform())
                .into(containerView.findViewById<ImageView>(R.id.worker_icon))
        }

    }

    /**
     * Header holder whose taps go to the same listener as worker rows.
     */
    internal inner class ViewHolderCategory(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val category: TextView = itemView.findViewById(net.garnetix.fabio.R.id.category)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            listener.onItemClick(view, bindingAdapterPosition)
        }
    }

}
