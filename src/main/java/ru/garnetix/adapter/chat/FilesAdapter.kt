/*
 * Shows a message's attachments as tiles: images go through ImageHolder and Glide, and other files
 * through FileHolder, which shows size and extension. getItemViewType returns the layout resource
 * id itself, which onCreateViewHolder inflates and also uses to pick the holder. Both holders size
 * a tile as half the screen width divided by colons, so colons must be set above zero before any
 * bind. Taps go to the ChatFragment.OnMessageClick callback: an image tap sends the list of all
 * image attachments, and a file tap sends that single file.
 */
package ru.garnetix.adapter.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.fragment.chat.ChatFragment
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.ServerImage
import ru.garnetix.util.ColorUtils
import ru.garnetix.view.RatioImageView

class FilesAdapter(val callback: ChatFragment.OnMessageClick) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Half of Garnetix.width; for example, 1080 gives 540, and with colons = 2 each tile is 270.
     */
    private val maxPixels = (Garnetix.width * 0.5).toInt()

    var colons = 0
    private var files = ArrayList<ServerImage>()

    fun setFiles(files: ArrayList<ServerImage>) {
        // Keeps the caller's list itself, so later changes to it reach the adapter but only appear
        // after another notify.
        this.files = files
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (files[position].isImage) R.layout.list_item_chat_image else R.layout.list_item_chat_file
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return if (viewType == R.layout.list_item_chat_image) ImageHolder(view) else FileHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = files.size

    inner class ImageHolder(override val containerView: View) : BaseViewHolder(containerView) {

        override fun render(pos: Int) {
            containerView.findViewById<RatioImageView>(R.id.image).minimumWidth = maxPixels / colons
            Glide.with(containerView)
                    .load(files[bindingAdapterPosition].medium)
                    .apply(RequestOptions()
                            .transforms(CenterCrop(), RoundedCorners(Garnetix.getDimen(R.dimen.margin_4dp))))
                    .into(containerView.findViewById<RatioImageView>(R.id.image))
        }

        init {
            itemView.setOnClickListener {
                // Taps are ignored when the position no longer maps to a file, for example
                // NO_POSITION during a change.
                val exactFile = files.getOrNull(bindingAdapterPosition) ?: return@setOnClickListener
                val all = ArrayList<ServerImage>()
                for (i in 0 until files.size) {
                    if (files[i].isImage) {
                        all.add(files[i])
                    }
                }
                // The index counts images only: for [file, image A, image B], tapping B at
                // position 2 sends [A, B] and 1.
                callback.onImageClick(all, all.indexOf(exactFile))
            }
        }
    }

    inner class FileHolder(override val containerView: View) : BaseViewHolder(containerView) {

        override fun render(pos: Int) {
            val model = files[pos]
            // Width and height are both maxPixels / colons, so a file tile is square and matches
            // an image's minimum width.
            containerView.findViewById<LinearLayout>(R.id.internal_layout).layoutParams = LinearLayout.LayoutParams(
                    Integer.valueOf(maxPixels / colons), Integer.valueOf(maxPixels / colons))
            containerView.findViewById<TextView>(R.id.size).text = model.fileSize
            // The background is built from the file id, so it stays the same for that file across
            // binds.
            containerView.background = ColorUtils.createRoundedBackground(model.id)
            containerView.findViewById<TextView>(R.id.extension).text = model.extension
        }

        init {
            itemView.setOnClickListener { files.getOrNull(bindingAdapterPosition)?.let { callback.onFileClick(it) } }
        }
    }
}
