/*
 * Shows a single awards banner. setModel keeps the first banner from the list, onCreateView
 * inflates the binding and makes its whole root clickable, and onBindView copies the banner's
 * header and body text and loads its background and icon images. A tap is forwarded to every
 * AwardsClickListener found in the shared events collection. All view work goes through the
 * nullable binding, so calling onBindView before onCreateView changes nothing.
 */
package ru.garnetix.view.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.databinding.ViewDashboardAwardsBannerBinding
import ru.garnetix.listener.dashboard.AwardsClickListener
import ru.garnetix.migration.entity.retrofit.response.AwardsBanner

class AwardsWidget(context: Context) : DashboardWidget<AwardsBanner>(context), View.OnClickListener {

    var binding: ViewDashboardAwardsBannerBinding? = null

    var banner: AwardsBanner? = null

    override fun getTag(): String = this.javaClass.simpleName

    override fun getCount(): Int = 0

    override fun getTitle(): String = ""

    override fun onClick(v: View) {
        events.forEach {
            if (it is AwardsClickListener) {
                it.onAwardsClick()
            }
        }
    }

    override fun initCallbacks() {}
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View? {
        binding = ViewDashboardAwardsBannerBinding.inflate(inflater, container, true)
        binding?.root?.setOnClickListener(this)
        return binding?.root
    }

    override fun onBindView() {
        binding?.tvBody?.text = banner?.bodyText
        // Both text views are set to white here, whatever colours the layout declares.
        binding?.tvBody?.setTextColor(Garnetix.getClr(R.color.white))

        binding?.tvHeader?.setTextColor(Garnetix.getClr(R.color.white))
        binding?.tvHeader?.text = banner?.headerText

        binding?.apply {
            Glide.with(root)
                .load(banner?.background)
                .apply(RequestOptions.noTransformation())
                .into(ivBackground)
            Glide.with(root)
                .load(banner?.icon)
                .into(ivIcon)
        }
    }

    override fun setModel(list: ArrayList<AwardsBanner>) {
        // An empty list leaves any earlier banner in place, and entries after index 0 are ignored.
        if (list.isNotEmpty()) {
            banner = list[0]
        }
    }

}
