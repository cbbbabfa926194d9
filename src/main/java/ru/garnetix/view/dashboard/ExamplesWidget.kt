/*
 * Shows an examples entry with a preview image. setImage stores an image source, and onBindView
 * loads it into the icon and routes taps on the icon and the see button to onClick, which notifies
 * every ExamplesClickListener in events. The model list is ignored and the count is always 0.
 */
package ru.garnetix.view.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import ru.garnetix.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.databinding.ViewDashboardExamplesBinding
import ru.garnetix.listener.dashboard.ExamplesClickListener

class ExamplesWidget(context: Context) : DashboardWidget<Any>(context), View.OnClickListener {
    private var binding: ViewDashboardExamplesBinding? = null
    override fun initCallbacks() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup
    ): View? {
        // Inflating through the binding attaches the layout to the container and still returns the
        // layout's own root.
        binding = ViewDashboardExamplesBinding.inflate(inflater, container, true)
        return binding?.root
    }

    override fun onBindView() {
        setupCount()

        val icon = containerView?.findViewById<ImageView>(R.id.icon)
        icon?.setOnClickListener(this)

        containerView?.findViewById<TextView>(ru.garnetix.R.id.see_button)
            ?.setOnClickListener(this)
        // The image is read only here, so setImage must be called before this bind for it to
        // appear.
        icon?.let {
            // CenterCrop runs first, so the rounded corners are cut on the already cropped bitmap;
            // the radius is the margin_12dp dimension in pixels.
            Glide.with(it)
                .load(image)
                .apply(
                    RequestOptions()
                        .transforms(
                            CenterCrop(),
                            RoundedCorners(Garnetix.getDimen(ru.garnetix.R.dimen.margin_12dp))
                        )
                )

                .into(
                    it
                )
        }

    }

    override fun onClick(view: View) {
        events.forEach {
            if (it is ExamplesClickListener) {
                it.onExamplesClick()
            }
        }
    }

    override fun getTag(): String = this.javaClass.simpleName

    override fun getTitle(): String = Garnetix.getStr(ru.garnetix.R.string.examples)

    override fun getCount(): Int = 0

    private var image: String? = null

    fun setImage(image: String?) {
        this.image = image
    }

    override fun setModel(list: ArrayList<Any>) {
    }
}
