/*
 * Shows a fixed certificates entry with no model data: setModel ignores its argument and the count
 * is always 0. onBindView routes taps on both the icon and the select button to onClick, which
 * notifies every CertificatesClickListener in events.
 */
package ru.garnetix.view.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.dashboard.CertificatesClickListener

class CertificatesWidget(context: Context) : DashboardWidget<Any>(context), View.OnClickListener {

    private var image: String? = null

    override fun initCallbacks() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_dashboard_certificates, container, true)
    }

    override fun onBindView() {
        setupCount()

        // Both lookups are skipped while containerView is null.
        containerView?.findViewById<ImageView>(
            ru.garnetix.R.id.icon
        )?.setOnClickListener(this)

        containerView?.findViewById<TextView>(R.id.btnSelect)?.apply {
            setOnClickListener(this@CertificatesWidget)
        }
    }

    /**
     * The tapped view is not inspected, so both buttons trigger the same callback.
     */
    override fun onClick(view: View) {
        events.forEach {
            if (it is CertificatesClickListener) {
                it.onCertificatesClick()
            }
        }
    }

    override fun getTag(): String = this.javaClass.simpleName

    override fun getTitle(): String = Garnetix.getStr(R.string.certificates)

    override fun getCount(): Int = 0

    fun setImage(image: String?) {
        this.image = image
    }

    override fun setModel(list: ArrayList<Any>) {}

}
