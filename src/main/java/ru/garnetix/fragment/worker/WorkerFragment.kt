/*
 * Shows one worker's profile inside a company: photo, name, post, an optional description, a list
 * of their services and a gallery of work examples. onCreate reads the company from the arguments
 * and onViewCreated reads the worker id. query then loads the worker through the view model's
 * repository, and setupContentViews fills the binding from the worker field and the image list.
 * Clicks either replace the current fragment through parent (album, description text, services
 * list, service details) or start EntryActivity for a booking. When the host is EntryActivity, the
 * record button is hidden and the album and booking handlers return early.
 */
package ru.garnetix.fragment.worker

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.GalleryAdapter
import ru.garnetix.adapter.services.StickyServicesAdapter
import ru.garnetix.databinding.FragmentWorkerBinding
import ru.garnetix.fragment.AlbumFragment
import ru.garnetix.fragment.TextFragment
import ru.garnetix.fragment.service.ServiceDescriptionFragment
import ru.garnetix.fragment.service.ServicesFragment
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Image
import ru.garnetix.migration.entity.Service
import ru.garnetix.migration.entity.Worker
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.GarnetixUtils

class WorkerFragment : BaseAppFragment(), View.OnClickListener,
    ErrorView.ErrorListener {

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, and lazy delays creating it
     * until the first use.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * The click reads imagesURLs when it fires, so AlbumFragment gets the most recently loaded
     * gallery and the tapped position.
     */
    private val albumAdapter by lazy {
        GalleryAdapter { view, pos ->
            if (context is EntryActivity) return@GalleryAdapter
            AlbumFragment.newInstance(pos, imagesURLs).run {
                parent.replaceFragment(this)
            }
        }
    }
    /**
     * Created lazily on first use in onCreate, so info visibility and currency are set before
     * setupPopularServices attaches it to the list.
     */
    private val adapter: StickyServicesAdapter by lazy {
        StickyServicesAdapter(createServiceItemClick())
    }

    /**
     * Set to null in onDestroyView; every access uses ?. so a load that finishes after the view is
     * gone updates nothing.
     */
    private var binding: FragmentWorkerBinding? = null

    private var imagesURLs: ArrayList<Image> = arrayListOf()
    private var company: Company? = null
    /**
     * Stays 0 until onViewCreated reads the arguments; query compares it with the held worker's id
     * to decide whether to reload.
     */
    private var workerID: Int = 0
    private var worker: Worker? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsHelper.sendView("Мастер", this)
        binding = FragmentWorkerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // A company-specific title wins; with no company or no titles, the default worker string
        // is used.
        context.setCurrentTitle(
            company?.titles?.resource ?: Garnetix.getStr(R.string.WORKER))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // The arguments must carry a Company under "beauty_shop", because the currency call below
        // dereferences it with !!.
        company = arguments?.getParcelable("beauty_shop")
        adapter.setInfoVisible(context !is EntryActivity)
        adapter.setCurrency(company!!.currency)
    }

    private fun createServiceItemClick(): ServicesFragment.OnServiceClickLister = object : ServicesFragment.OnServiceClickLister {
        override fun onInfoClicked(service: Service) {
            parent.replaceFragment(
                ServiceDescriptionFragment.newInstance(
                    company,
                    company?.currency,
                    service.id,
                    service.icon
                )
            )
        }

        override fun onServicesClicked(service: Service) {
            // The auth check runs first, so a false result stops the flow whichever activity hosts
            // the fragment.
            if (!GarnetixUtils.checkAuth(childFragmentManager)) return
            if (context is EntryActivity) return

            Intent(activity, EntryActivity::class.java).run {
                putExtra("beauty_shop", company)
                putExtra("master_id", workerID)
                putExtra("toolbar_color", context.toolbarColor)
                putExtra("service", service)
                // The chosen service travels twice: as the single "service" extra and as a
                // one-element "services" list.
                putParcelableArrayListExtra("services", arrayListOf(service))
                // Started from the activity, so request code ENTRY_CREATED is delivered to the
                // activity's result handler, not to this fragment.
                activity?.startActivityForResult(this, Garnetix.ENTRY_CREATED)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.recordButton?.run {
            setOnClickListener(this@WorkerFragment)
            visibility = if (this@WorkerFragment.context !is EntryActivity) View.VISIBLE else View.GONE
        }

        // getInt yields 0 for a missing key, so an absent id and missing arguments both give 0.
        workerID = arguments?.getInt("master_id") ?: 0

        binding?.descriptionButton?.setOnClickListener(this)

        binding?.workExamples?.apply {
            adapter = albumAdapter
        }

        query()
    }

    override fun onClick(view: View) {
        // The services link, the record button and the description button all share this listener,
        // wired in onViewCreated and setupPopularServices.
        if (view.id == R.id.show_all_worker_services) {
            startServicesFragment()
        }
        if (view.id == net.garnetix.fabio.R.id.record_button) {
            startRecord()
        }
        if (view.id == net.garnetix.fabio.R.id.description_button) {
            showDescriptionDialog()
        }
    }

    private fun showDescriptionDialog() {
        worker?.description?.let {
            parent.replaceFragment(TextFragment.newInstance(it))
        }
    }

    private fun startRecord() {
        if (!GarnetixUtils.checkAuth(childFragmentManager)) return
        if (context is EntryActivity) return

        Intent(activity, EntryActivity::class.java).apply {
            putExtra("toolbar_color", context.toolbarColor)
            putExtra("beauty_shop", company)
            putExtra("master_id", workerID)
            // Intent(this) copies the built intent together with its extras before the activity
            // starts it with ENTRY_CREATED.
            requireActivity().startActivityForResult(Intent(this), Garnetix.ENTRY_CREATED)
        }
    }

    private fun startServicesFragment() {
        val bundle = Bundle()
        bundle.putParcelable("beauty_shop", company)
        bundle.putInt("bsID", company!!.id)
        // The link only gets this listener in setupPopularServices, which runs after a worker has
        // been set, so worker is present here.
        bundle.putInt("master_id", worker!!.id)
        bundle.putBoolean("visible", context !is EntryActivity)
        parent.replaceFragment(
            ServicesFragment.newInstance(
                company!!,
                worker!!.id,
                (context !is EntryActivity)
            )
        )
    }

    private fun query() {
        // Reloads when nothing is held yet or the id now names a different worker. When the view
        // is recreated and the same worker is still held, the views are rebound without a new
        // request.
        if (worker == null || workerID != worker!!.id) {
            showProgressBar()

            viewModel.executeQuery(
                viewModel.repository.apiLoadWorker(workerID),
                {
                    // An error result goes to viewModel.onError and the rest is skipped, so the
                    // held worker and gallery stay unchanged.
                    if (it.isError) {
                        viewModel.onError(it.error)
                        return@executeQuery
                    }
                    hideProgressBar()
                    hideErrorView()

                    worker = it.data
                    imagesURLs = it.data.gallery ?: arrayListOf()

                    setupContentViews()
                    // Rebuilds the options menu now that worker data is available.
                    context.supportInvalidateOptionsMenu()
                },
                { viewModel.onGlobalError(it) }
            )
        } else {
            setupContentViews()
        }
    }

    private fun setupContentViews() {
        setupPopularServices()
        binding?.workerView?.let {
            it.visibility = View.VISIBLE
        }

        // The description views change only when the worker has one; otherwise they keep the
        // visibility set by the layout.
        if (worker?.hasDescription() == true) {
            binding?.descriptionButton?.let {
                it.visibility = View.VISIBLE
            }
            binding?.tvDescription?.text = worker?.description
        }

        binding?.tvWorkerName?.text = worker?.username
        binding?.workerType?.text = worker?.post
        binding?.showAllWorkerServices?.text =
            company?.titles?.services ?: Garnetix.getStr(R.string.services)

        // Loads the worker photo into the logo view, cropped to a circle.
        binding?.logo?.let { imageView ->
            Glide.with(context as FragmentActivity)
                .load(worker?.image)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView)
        }

        // An empty gallery hides the work examples list; otherwise the adapter receives the
        // images.
        if (imagesURLs.isEmpty()) {
            binding?.workExamples?.visibility = View.GONE
        } else {
            albumAdapter.setImagesURLs(imagesURLs)
        }
    }

    private fun setupPopularServices() {
        binding?.servicesList?.isNestedScrollingEnabled = false
        val listServices: MutableList<Service>? = worker?.serviceInfo?.services

        adapter.setAll(listServices)
        binding?.servicesList?.adapter = adapter

        // Elvis binds tighter than <, so this is (size ?: 0) < 5, and a null list counts as 0. For
        // example, 3 services and no images hide the link, while 7 services keep it visible.
        if (listServices?.size ?: 0 < 5 && imagesURLs.isEmpty()) {
            binding?.showAllWorkerServices?.visibility = View.GONE
        }

        binding?.showAllWorkerServices?.setOnClickListener(this)
    }

    override fun onDestroyView() {
        // Dropping the binding before super keeps the fragment from holding the destroyed view
        // hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onReloadView() {
        // Retrying from the error view runs query again; a failed load leaves worker unchanged, so
        // the id check triggers a new request.
        query()
    }

    companion object {

        /**
         * Stores both values under the keys that onCreate and onViewCreated read back.
         */
        fun newInstance(company: Company?, workerID: Int): WorkerFragment =
            WorkerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("beauty_shop", company)
                    putInt("master_id", workerID)
                }
            }
    }
}
