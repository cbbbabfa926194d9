/*
 * Hosts the certificate list. The binding is created in onCreateView, the adapter and a spacing
 * decoration are attached in onViewCreated, and both are released in onDestroyView. The view model
 * pushes data through the CertificatesView methods: setData fills the adapter and remembers the
 * list, then showEmptyListNotification shows or hides the empty message based on that remembered
 * list. Tapping a card opens CertificateTemplateFragment for the item's company and template id.
 */
package ru.garnetix.fragment.certificates.certificates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.databinding.FragmentCertificatesBinding
import ru.garnetix.fragment.certificates.template.CertificateTemplateFragment
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.recycler.LayoutMarginDecoration
import ru.garnetix.migration.entity.CertificateCityTemplateForm

class CertificatesFragment : BaseAppFragment(), CertificatesView, ErrorView.ErrorListener {


    private var binding: FragmentCertificatesBinding? = null

    /**
     * Created lazily once per fragment instance and reused each time the view is recreated, which
     * is why it is detached in onDestroyView.
     */
    private val adapter: CertificatesAdapter by lazy {
        CertificatesAdapter(object : CertificatesAdapter.CertificateCityTemplateItemClickListener {
            override fun onClickItem(item: CertificateCityTemplateForm) {
                parent.replaceFragment(
                    CertificateTemplateFragment.newInstance(
                        item.company,
                        item.templateId
                    )
                )
            }
        })
    }

    /**
     * ViewModelProvider returns the instance already stored for this fragment, so every access
     * reaches the same view model and its cached items.
     */
    override val viewModel: CertificatesViewModel get() {
        return ViewModelProvider(this).get(CertificatesViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCertificatesBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvCertificates?.adapter = adapter
        // Each view creation makes a new RecyclerView, so this decoration is added once per view
        // and does not pile up.
        binding?.rvCertificates?.addItemDecoration(
            LayoutMarginDecoration(
                2,
                Garnetix.getDimen(R.dimen.margin_16dp)
            )
        )
    }

    override fun onReloadView() {
        // init only queries the server when the view model has no cached items.
        viewModel.init()
    }

    override fun onResume() {
        super.onResume()

        // Set on every resume, so the title comes back after returning from the template screen.
        context.setCurrentTitle(Garnetix.getStr(R.string.certificates))

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached here to let the old RecyclerView be
        // released.
        binding?.rvCertificates?.adapter = null
        binding = null
    }

    /**
     * Kept for showEmptyListNotification. A null argument leaves the previous list here, while the
     * adapter itself is cleared.
     */
    private var certificatesList = listOf<CertificateCityTemplateForm>()
    override fun setData(certificatesList: List<CertificateCityTemplateForm>?) {
        certificatesList?.let { this.certificatesList = it }
        adapter.setItems(certificatesList)
    }

    override fun showEmptyListNotification() {
        // requireView throws if this runs while the fragment has no view.
        requireView().findViewById<TextView>(R.id.tv_empty)?.visibility =
            if (certificatesList.isEmpty()) View.VISIBLE else View.GONE
    }

    companion object {

        fun newInstance(): CertificatesFragment {
            val args = Bundle()
            val fragment = CertificatesFragment()
            fragment.arguments = args
            return fragment

        }
    }

}
