/*
 * Lists message attachments, drawing images as rounded thumbnails loaded through Glide and other
 * files as a gray card with name, extension and size. getItemViewType returns a layout id per
 * item, and onCreateViewHolder turns that same id back into an ImageHolder or a FileHolder. Both
 * holders inherit the oval remove-button background from RenderViewHolder. Both report delete taps
 * to the PhotoClickListener with the position current at click time. The list itself changes only
 * through setImages and removeAt.
 */
package ru.garnetix.adapter.chat

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.PhotoClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.ServerImage

class MessageGalleryAdapter(val callback: PhotoClickListener) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Replaced wholesale by setImages and shortened by removeAt; holders index into it with the
     * position they are bound to.
     */
    private var files: ArrayList<ServerImage> = ArrayList()

    // The layout resource doubles as the view type
    override fun getItemViewType(position: Int): Int {
        return if (files[position].isImage) R.layout.list_item_chat_add_image else R.layout.list_item_chat_add_file
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any view type other than the image layout gets a FileHolder, so only the two ids
        // returned by getItemViewType are expected here.
        return LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            .let { layout ->
                if (viewType == R.layout.list_item_chat_add_image) ImageHolder(layout)
                else FileHolder(layout)
            }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    override fun getItemCount() = files.size

    /**
     * Copies the given list, so later changes the caller makes to its own list do not reach the
     * adapter without another call.
     */
    fun setImages(images: ArrayList<ServerImage>) {
        this.files = ArrayList(images)
        notifyDataSetChanged()
    }

    /**
     * Notifies only the removed slot, so the rows below animate up. The position must lie inside
     * the list, or ArrayList.removeAt throws IndexOutOfBoundsException.
     */
    fun removeAt(position: Int) {
        files.removeAt(position)
        notifyItemRemoved(position)
    }

    inner class ImageHolder(override val containerView: View) : RenderViewHolder(containerView) {

        private val removeButton: ImageView = itemView.findViewById(R.id.ivCheckbox)
        private val imageView: ImageView = itemView.findViewById(R.id.example)

        init {
            // bindingAdapterPosition is read when the click happens, not when the listener is
            // attached, so it follows removals made after the holder was bound.
            removeButton.setOnClickListener { callback.onDeleteClick(bindingAdapterPosition) }
        }

        override fun render(pos: Int) {
            val image = files[pos]

            // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped
            // bitmap that actually fills the view.
            Glide.with(itemView)
                .load(image.medium)
                .apply(
                    RequestOptions()
                        .transforms(
                            CenterCrop(),
                            RoundedCorners(Garnetix.getDimen(R.dimen.margin_2dp))
                        )
                )
                .into(imageView)

            removeButton.background = createRemoveBackground()
        }
    }

    inner class FileHolder(override val containerView: View) :
        RenderViewHolder(containerView) {

        private val background: ImageView = itemView.findViewById(R.id.example)
        private val removeButton: ImageView = itemView.findViewById(R.id.ivCheckbox)
        private val name: TextView = itemView.findViewById(R.id.name)
        private val extensionSize: TextView = itemView.findViewById(R.id.type_and_size)

        init {
            removeButton.setOnClickListener { callback.onDeleteClick(bindingAdapterPosition) }
        }

        override fun render(pos: Int) {
            val image = files[pos]
            background.background = createBackground()
            removeButton.background = createRemoveBackground()
            name.text = image.fileName
            // The extension and the size are joined by a single space into one label.
            extensionSize.text = "${image.extension} ${image.fileSize}"
        }

        /**
         * A rounded rectangle in gray_4 with a corner radius of twice Garnetix.density. It is
         * built anew on every render.
         */
        private fun createBackground(): Drawable = GradientDrawable().apply {
            cornerRadius = Garnetix.density * 2
            setColor(Garnetix.getClr(R.color.gray_4))
        }
    }

    abstract inner class RenderViewHolder(itemView: View) :
        BaseViewHolder(itemView) {

        /**
         * Shared by both holders, so image rows and file rows draw the same gray_2 oval behind the
         * remove icon.
         */
        fun createRemoveBackground(): Drawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            cornerRadius = Garnetix.density * 2
            setColor(Garnetix.getClr(R.color.gray_2))
        }

        abstract override fun render(pos: Int)
    }
}
