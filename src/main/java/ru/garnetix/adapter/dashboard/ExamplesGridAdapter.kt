/*
 * Shows example images in a grid, filled page by page through the LoadingAdapter methods. setItems
 * replaces the list, addItems appends to it and clear empties it. Each ExampleHolder paints a
 * rounded card background behind its image. It then loads the gallery picture through Glide with
 * center crop and rounded corners. Taps are reported to the SimpleItemClickListener with the
 * holder's position at click time.
 */
package ru.garnetix.adapter.dashboard

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.LoadingAdapter
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.common.getClr
import ru.garnetix.migration.entity.Example
import ru.garnetix.view.RatioImageView

class ExamplesGridAdapter(val listener: SimpleItemClickListener) :
    RecyclerView.Adapter<BaseViewHolder>(), LoadingAdapter<Example> {

    private var examples: ArrayList<Example> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.grid_item_example_image, parent, false)
            .let { layout -> ExampleHolder(layout) }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = examples.size

    fun clear() {
        examples.clear()
        notifyDataSetChanged()
    }

    override fun addItems(items: ArrayList<Example>) {
        // The incoming items are copied before being appended.
        this.examples.addAll(ArrayList(items))
        // The inserted range starts at the old size. With 20 examples and 10 new ones, the size
        // becomes 30 and rows 20 to 29 are announced. An empty page notifies a range of zero.
        notifyItemRangeInserted(this.examples.size - items.size, items.size)
    }

    override fun setItems(items: ArrayList<Example>) {
        // Unlike addItems, this keeps the caller's list itself, so later addItems and clear calls
        // change that same list.
        this.examples = items
        notifyDataSetChanged()
    }

    inner class ExampleHolder(override val containerView: View) : BaseViewHolder(containerView) {

        init {
            // The position is read at click time, so it matches the row even after items are
            // inserted above it.
            itemView.setOnClickListener { view ->
                listener.onItemClick(view, bindingAdapterPosition)
            }
        }

        private val imageView: ImageView = itemView.findViewById(R.id.image)

        override fun render(pos: Int) {
            val example = examples[pos]

            // Looks up the same R.id.image view that imageView holds and sets the card background
            // that shows around the loaded picture.
            containerView.findViewById<RatioImageView>(R.id.image).background = createBackground()

            Glide.with(containerView)
                .load(example.galleryItem)
                .apply(
                    RequestOptions()
                        .transforms(
                            CenterCrop(),
                            RoundedCorners(Garnetix.getDimen(R.dimen.margin_2dp))
                        )
                )
                .into(imageView)
        }

        /**
         * The single entry uses an empty state set, which matches every view state. The drawable
         * therefore always shows the same card-colored rectangle, with a corner radius of four
         * times Garnetix.density.
         */
        private fun createBackground() = StateListDrawable().apply {
            addState(
                intArrayOf(),
                GradientDrawable().apply {
                    cornerRadius = Garnetix.density * 4
                    setColor(containerView.getClr(R.color.color_card))
                }
            )
        }
    }
}
