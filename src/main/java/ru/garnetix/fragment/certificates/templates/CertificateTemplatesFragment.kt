/*
 * Shows one company's certificate templates, fetched from the repository, and opens a single
 * template when it is tapped. newInstance stores the company in the arguments and onCreate reads
 * it back. onViewCreated attaches the adapter and calls loadCertificates only while templatesList
 * is still empty. The loaded list lives in a fragment field, so a view recreated while this
 * fragment instance survives shows the list again without a new request. Taps come back through
 * onClickItem, which asks the parent to show the detail fragment for that template's id.
 */
package ru.garnetix.fragment.certificates.templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.fragment.certificates.template.CertificateTemplateFragment
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.CertificateTemplate
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.retrofit.response.GetCertificatesTemplatesResponse

class CertificateTemplatesFragment : BaseAppFragment(), CertificateTemplatesAdapter.TemplateItemClickListener {


    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this@CertificateTemplatesFragment).get(BlankViewModel::class.java)
    }
    private var company: Company? = null
    /**
     * Created in onCreate and disposed in onDestroy, so it spans the fragment's whole life rather
     * than one view.
     */
    private var compositeDisposable: CompositeDisposable? = null


    /**
     * The adapter is built with this fragment as its click listener and outlives any single view,
     * so it keeps its items across view recreation.
     */
    private var certificateTemplateAdapter = CertificateTemplatesAdapter(this)
    private var templatesList: List<CertificateTemplate> = arrayListOf()

    companion object {

        @JvmStatic
        fun newInstance(company: Company?): CertificateTemplatesFragment {
            val fragment = CertificateTemplatesFragment()
            val bundle = Bundle()
            // The "beauty_shop" key must match the one onCreate reads. A null company is stored
            // as-is and later skips loading.
            bundle.putParcelable("beauty_shop", company)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        compositeDisposable = CompositeDisposable()
        arguments?.let { bundle ->
            company = bundle.getParcelableExtra("beauty_shop", Company::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_certificates_templates, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The title is set on every resume, so it is restored when the user comes back from a
        // screen that changed it.
        context.setCurrentTitle(Garnetix.getStr(R.string.text_title_templates))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rv_templates).adapter = certificateTemplateAdapter
        certificateTemplateAdapter.setItems(templatesList)
        // An empty list means nothing has been loaded yet for this fragment instance. A company
        // with no templates therefore triggers a new request on each view creation.
        if (templatesList.isEmpty()) {
            loadCertificates()
        } else {
            certificateTemplateAdapter.setItems(templatesList)
        }
    }

    override fun onClickItem(item: CertificateTemplate) {
        // A template without an id opens the detail screen with id 0.
        parent.replaceFragment(CertificateTemplateFragment.newInstance(company, item.id ?: 0))
    }


    private fun loadCertificates() {
        // Without a company nothing is requested and the list stays empty.
        company?.let {
            viewModel.executeQuery(
                    RepositoryImpl.getInstance().getCertificateTemplates(it.id),
                    Consumer<GetCertificatesTemplatesResponse> { response ->
                        templatesList = response.data
                        // Each template receives the company's currency before the adapter binds
                        // it, so each card reads the currency from its own template.
                        templatesList.forEach { item -> item.currency = it.currency }
                        certificateTemplateAdapter.setItems(templatesList)
                    }, Consumer {
                // Failures go to the view model's shared error handling. The current list and
                // adapter stay unchanged.
                viewModel.onError(it)

            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable?.dispose()
    }
}
