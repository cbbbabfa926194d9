/*
 * Shows the details of one service and lets the user book it. onCreate copies the arguments
 * written by newInstance into fields. onViewCreated wires the adapters and click listeners, then
 * either loads the data through query or, if a service is already held, redraws it with
 * setupViews. The success callback of query stores the service, description, workers, services and
 * gallery images and then calls setupViews, which reads only those fields. The record button and
 * the worker list items start EntryActivity for a result, and these actions are suppressed when
 * the fragment is itself hosted in EntryActivity.
 */
package ru.garnetix.fragment.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import io.reactivex.functions.Consumer

import java.io.Serializable

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.GalleryAdapter
import ru.garnetix.adapter.services.WorkerServicesAdapter
import ru.garnetix.fragment.AlbumFragment
import ru.garnetix.fragment.TextFragment
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Icon
import ru.garnetix.migration.entity.Image
import ru.garnetix.migration.entity.Service
import ru.garnetix.migration.entity.Worker
import ru.garnetix.migration.entity.retrofit.request.ServiceDescriptionRequest
import ru.garnetix.migration.entity.retrofit.response.ServiceDescriptionResponse
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.DateUtil

class ServiceDescriptionFragment : BaseAppFragment(), View.OnClickListener, ErrorView.ErrorListener {

    /**
     * Parcelled company from the "beauty_shop" argument; it supplies the adapter's currency, the
     * custom titles and the worker data passed on to EntryActivity.
     */
    private var company: Company? = null
    private var currency: Currency?= null

    /**
     * True when the company itself is a worker, in which case onViewCreated hides the workers
     * area.
     */
    private var worker: Boolean = false
    private var serviceId: Int = 0
    private var companyId: Int = 0
    private var description: String? = null
    /**
     * Stays null until the first successful query, so onViewCreated uses its nullness to choose
     * between loading over the network and redrawing the fields already held.
     */
    private var service: Service? = null

    private val servicesAdapter: WorkerServicesAdapter by lazy { WorkerServicesAdapter(createServicesClickListener()) }
    /**
     * The click listener reads services and workers at the same position i, so both lists must
     * line up with what setData handed to the adapter.
     */
    private var services: ArrayList<Service> = ArrayList()
    private var workers: ArrayList<Worker> = ArrayList()
    private var imagesURLs: ArrayList<Image> = ArrayList()

    /**
     * A gallery tap opens AlbumFragment at the tapped position over the full image list, unless
     * the host is EntryActivity.
     */
    private val albumAdapter: GalleryAdapter by lazy {
        GalleryAdapter { _, i ->
            if (context is EntryActivity) return@GalleryAdapter
            parent.replaceFragment(AlbumFragment.newInstance(i, imagesURLs))
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Описание услуги", this)
        // The company's own service title wins; the default string is used only when the company
        // or its titles are null.
        context.setCurrentTitle(company?.titles?.service ?: Garnetix.getStr( R.string.service_description))
    }

    /**
     * ViewModelProvider scoped to this fragment returns the same BlankViewModel on every access,
     * so each use of this getter refers to one instance.
     */
    override val viewModel: BlankViewModel get() = ViewModelProvider(this).get(BlankViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        company = arguments?.getParcelable("beauty_shop")
        // Touching servicesAdapter here forces its lazy creation, so the company currency is set
        // before any data reaches the adapter.
        servicesAdapter.currency = company?.currency
        worker = arguments?.getBoolean("is_worker") ?: false
        serviceId = arguments?.getInt("service_id") ?: 0
        companyId = arguments?.getInt("bsID") ?: 0
        // Kept separately from company.currency; only the cost label in setupViews uses it, while
        // the adapter uses the company's currency.
        currency = arguments?.getParcelableExtra("currency", Currency::class.java)
    }

    private fun createServicesClickListener() : SimpleItemClickListener {
        return SimpleItemClickListener { _, i ->
            if (context is EntryActivity) {
                return@SimpleItemClickListener
            }

            // The tapped item is wrapped in a one-element list because EntryActivity reads the
            // "services" extra as a list.
            val selectedService : Service = services[i]
            val services = ArrayList<Service>()
            services.add(selectedService)
            // The described service's id and name are written onto the tapped object, and because
            // that object still sits in the services field, the list entry itself is changed too.
            service?.let {
                selectedService.id = it.id
                selectedService.name = it.name
            }

            val intent = Intent(activity as Context, EntryActivity::class.java)
            intent.putExtra("beauty_shop", company as Parcelable?)
            if (company?.isWorker == true) {
                intent.putExtra("master_id", company?.workerID as Serializable?)
            }
            intent.putExtra("master_id", workers[i].id)
            intent.putParcelableArrayListExtra("services", services)

            // The request is started on the activity, so ENTRY_CREATED comes back to the activity's
            // onActivityResult, not this fragment's.
            activity?.startActivityForResult(intent, Garnetix.ENTRY_CREATED)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsHelper.sendView("Услуга", this)
        return inflater.inflate(R.layout.fragment_services_description, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Booking is hidden inside EntryActivity, matching the early returns in both click
        // handlers.
        if (context is EntryActivity) {
            requireView().findViewById<TextView>(R.id.record_button).visibility = View.GONE
        }

        requireView().findViewById<RecyclerView>(R.id.work_examples).adapter = albumAdapter

        if (worker) {
            requireView().findViewById<LinearLayout>(R.id.workers_area).visibility = View.GONE
        }
        // With its own nested scrolling off, the list scrolls along with the enclosing
        // service_view NestedScrollView.
        requireView().findViewById<RecyclerView>(R.id.workers_list).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.workers_list).adapter = servicesAdapter

        requireView().findViewById<RelativeLayout>(R.id.description_button).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.record_button).setOnClickListener(this)

        // A fragment whose view is recreated after a successful load reuses the stored fields
        // instead of querying again.
        if (service == null) {
            query()
        } else {
            setupViews()
        }
    }

    override fun onClick(view: View) {
        if (view.id == net.garnetix.fabio.R.id.record_button) {
            if (context is EntryActivity) return

            val intent = Intent(activity as Context, EntryActivity::class.java)
            intent.putExtra("beauty_shop", company as Parcelable?)
            if (company?.isWorker == true) {
                intent.putExtra("master_id", company?.workerID as Serializable?)
            }
            intent.putParcelableArrayListExtra("services", arrayListOf(service))

            activity?.startActivityForResult(intent, Garnetix.ENTRY_CREATED)
        }
        if (view.id == net.garnetix.fabio.R.id.description_button) parent.replaceFragment(TextFragment.newInstance(description!!))
    }

    /**
     * The error view's retry runs the same load again.
     */
    override fun onReloadView() = query()

    /**
     * Must run only while the view exists, since each lookup goes through requireView; it is
     * called from onViewCreated and from the query callback.
     */
    private fun setupViews() {

        requireView().findViewById<NestedScrollView>(R.id.service_view)?.visibility = View.VISIBLE

        // The description row, which opens TextFragment, appears only when the response carried a
        // description.
        description?.let {
            requireView().findViewById<RelativeLayout>(R.id.description_button)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvDescription)?.text = it
        }
        requireView().findViewById<TextView>(R.id.tvWorkersName)?.text = company?.titles?.resource ?: Garnetix.getStr(R.string.workers)
        servicesAdapter.setData(services, workers)

        service?.let {
            requireView().findViewById<TextView>(R.id.tvName)?.text = it.name
            requireView().findViewById<TextView>(R.id.cost)?.let { textView ->
                val cost: Float = it.cost
                // For a floating price of 1500.0 with abbr "RUB" the label reads "<from_ot text>
                // 1500.0 RUB"; for a fixed price it reads " 1500.0 RUB" with a leading space, and
                // with no currency it ends in a trailing space.
                val priceText: String = if(it.floating){
                    Garnetix.getStr(R.string.from_ot)
                } else {
                    ""
                }
                val currencyAbbr = currency?.abbr ?: ""
                textView.text = "$priceText $cost $currencyAbbr"
            }
            requireView().findViewById<TextView>(R.id.time)?.text = DateUtil.getUiTime(it.time, true)
        }

        // An empty gallery hides the examples strip; otherwise the images go to the adapter.
        if (imagesURLs.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.work_examples)?.visibility = View.GONE
        } else {
            albumAdapter.setImagesURLs(imagesURLs)
        }

        // With a null icon URL, Glide shows the placeholder, since no fallback or error drawable
        // is set.
        requireView().findViewById<ImageView>(R.id.ivAddIcon)?.let { imageView ->
            Glide.with(imageView)
                .load(service?.icon?.medium)
                .apply(RequestOptions().placeholder(Garnetix.getDrwbl(R.drawable.ic_icon_dummy))
                    .transforms(CenterCrop(), RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp)))
                )
                .into(imageView)
        }
    }

    fun query() {
        // The progress bar is hidden only on a successful response; both error paths go to
        // onGlobalError instead.
        showProgressBar()
        viewModel.executeQuery(
            RepositoryImpl.getInstance().apiLoadServiceDescription(ServiceDescriptionRequest(serviceId, companyId)),
            Consumer<ServiceDescriptionResponse> {
                if (it.isError) {
                    viewModel.onGlobalError(it.error)
                    return@Consumer
                }
                hideProgressBar()
                hideErrorView()

                service = it.data?.service
                // The icon passed to newInstance under "image" replaces whatever icon the response
                // carried.
                service?.icon = arguments?.getParcelableExtra("image", Icon::class.java)

                description = it.data?.description
                // A missing worker list becomes empty, whereas services assumes data is present.
                workers = it.data?.workerSiblings ?: arrayListOf()
                services = it.data!!.services
                // The gallery comes from the loaded service, so it is empty when the response has
                // no service.
                imagesURLs = service?.gallery ?: arrayListOf()
                setupViews()
            },
            Consumer<Throwable> { viewModel.onGlobalError(it) })
    }

    companion object {
        @JvmStatic
        fun newInstance (company: Company?, currency: Currency?, serviceID: Int, icon: Icon?): ServiceDescriptionFragment {
            val args = Bundle()
            args.putParcelable("beauty_shop", company)
            args.putInt("service_id", serviceID)
            args.putInt("bsID", company?.id ?: 0)
            args.putBoolean("is_worker", company?.isWorker == true)
            args.putParcelable("image", icon)
            args.putParcelable("currency", currency)

            val fragment = ServiceDescriptionFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
