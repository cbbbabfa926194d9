/*
 * Company-page widget that lists certificate templates in a horizontal ViewPager, with a count
 * badge and a more button shown only when there are over three items. onBindView builds a new
 * pager adapter, hands it the items and wires the clicks. Each registered event implementing
 * MoreClickListener or ItemClickListener then gets the widget tag, plus the template id for item
 * clicks.
 */
package ru.garnetix.view.company

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.certificate.CertificateCompanyPagerAdapter
import ru.garnetix.adapter.certificate.CertificatesAdapter
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.company.ItemClickListener
import ru.garnetix.listener.company.MoreClickListener
import ru.garnetix.migration.entity.CertificateTemplate
import ru.garnetix.migration.entity.Currency

class CertificatesWidget(context: Context) :
        CompanyWidget<CertificateTemplate>(context) {
    private var certificatesAdapter: PagerAdapter? = null

    private var currency: Currency? = null

    /**
     * Uses the runtime class name, which listeners receive as the source of each click.
     */
    override fun getTag(): String {
        return javaClass.simpleName
    }

    protected override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        return inflater?.inflate(R.layout.view_company_certificates, container, true)
    }

    override fun onBindView() {
        // Must stay before the final line, which casts certificatesAdapter; until setupViewPager
        // assigns the field, it is null.
        setupViewPager(containerView)
        setupCount()
        // Four items show the button, while three or fewer hide it.
        containerView?.findViewById<View>(R.id.more_button)?.setVisibility(if (items.size > 3) View.VISIBLE else View.GONE)
        containerView?.findViewById<View>(R.id.more_button)?.setOnClickListener {
            if (events != null) {
                for (event in events!!) {
                    if (event is MoreClickListener) {
                        event.onMoreClick(getTag())
                    }
                }
            }
        }
        (certificatesAdapter as CertificatesAdapter).setCertificates(items)
    }

    private fun setupViewPager(view: View?) {
        val pager: ViewPager? = view?.findViewById(R.id.certificates_pager)
        pager?.setPageMargin(Garnetix.getDimen(R.dimen.margin_8dp))
        // Turning off clipping lets the neighbouring pages draw into the pager's padding, with the
        // page margin between them.
        pager?.setClipToPadding(false)
        pager?.setClipChildren(false)
        certificatesAdapter = CertificateCompanyPagerAdapter(createItemCLick())
        pager?.setAdapter(certificatesAdapter)
    }

    fun setCurrency(currency: Currency?) {
        this.currency = currency
    }

    private fun createItemCLick(): SimpleItemClickListener {
        return SimpleItemClickListener { _, position ->
            if (events != null) {
                for (event in events!!) {
                    if (event is ItemClickListener) {
                        // The id is read from items when the click happens, and a template without
                        // an id notifies nobody.
                        val id = items[position].id
                        if (id != null) {
                            event.onItemClicked(id, getTag())
                        }
                    }
                }
            }
        }
    }

    override fun getTitle(): String {
        return Garnetix.getStr(R.string.certificates)
    }

    override fun initCallbacks() {
    }
}
