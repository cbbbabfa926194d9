/*
 * Shows one group service of a company. It reads the company and service ids from the arguments
 * that newInstance writes, asks GroupServiceViewModel to load the service, and draws the result
 * when the view model calls updateView. The loaded service is kept in groupService, so a recreated
 * view is filled from it without a new request, and the share and record buttons use it.
 * onReloadView runs the same load again with the same ids.
 */
package ru.garnetix.fragment.groupService.groupServiceItem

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
import ru.garnetix.databinding.FragmentGroupServiceBinding
import ru.garnetix.fragment.groupService.adapter.GroupServiceTagAdapter
import ru.garnetix.fragment.groupService.adapter.GroupServiceWorkerAdapter
import ru.garnetix.fragment.groupService.entryTime.GroupServiceEntryTimeFragment
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.groupservice.GroupService
import ru.garnetix.util.GarnetixUtils

class GroupServiceFragment : BaseAppFragment(), GroupServiceView, ErrorView.ErrorListener {

    //region VIEWS
    private var binding: FragmentGroupServiceBinding? = null
    /**
     * The tag click callback ignores both of its arguments, so tapping a tag does nothing on this
     * screen.
     */
    private val tagAdapter by lazy { GroupServiceTagAdapter { _, _ -> } }
    private val workerAdapter by lazy { GroupServiceWorkerAdapter() }
    //endregion

    //region VM
    private val viewModelLazy by lazy { ViewModelProvider(this).get(GroupServiceViewModel::class.java) }
    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it outlives view
     * recreation.
     */
    override val viewModel: GroupServiceViewModel get() = viewModelLazy
    //endregion

    //region ARGUMENTS
    private var companyId: Int = 0
    /**
     * Kept as a string and converted with toInt only when loading. A null id loads service 0, and
     * a non-numeric id makes toInt throw NumberFormatException.
     */
    private var serviceId: String? = null
    private var warning: String? = null
    private var company: Company? = null
    private var companyName: String? = null
    //endregion

    private var groupService: GroupService? = null

    //region LIFECYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
        // These keys must match the ones newInstance writes. A missing bsID gives 0.
        companyId = arguments?.getInt("bsID") ?: 0
        companyName = arguments?.getString("company_name")
        company = arguments?.getParcelableExtra("beauty_shop", Company::class.java)
        warning = arguments?.getString("message")
        serviceId = arguments?.getString("group_service_id")
    }

    override fun onResume() {
        super.onResume()
        context.hideToolbar()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentGroupServiceBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tags?.adapter = tagAdapter
        binding?.rvWorkers?.adapter = workerAdapter
        binding?.btnRecord?.background = GarnetixUtils.createBackground(Garnetix.getClr(R.color.colorAccent), 80, 0)
        // The blur, the specialists title and the record button stay hidden until updateView shows
        // them once data arrives.
        binding?.blur?.visibility = View.GONE
        binding?.tvSpecialistsTitle?.visibility = View.GONE
        binding?.btnRecord?.visibility = View.GONE
        binding?.tvSpecialistsTitle?.text = company?.titles?.resources ?: Garnetix.getStr(R.string.workers)
        setListeners()
        // onDestroyView clears only binding and leaves groupService set. When the fragment returns
        // from the back stack, it redraws the cached service instead of requesting it again.
        if (groupService == null)
            viewModel.init(companyId, serviceId?.toInt() ?: 0)
        else
            updateView(groupService!!)
    }

    private fun setListeners() {
        binding?.btnBack?.setOnClickListener { parent.popBackStack() }
        binding?.icShare?.setOnClickListener {
            // Sharing does nothing until a service has been loaded.
            val service = groupService ?: return@setOnClickListener
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, Garnetix.getStr(R.string.share_service_text, service.name, companyName, service.url))
            intent.type = "text/plain"
            startActivity(Intent.createChooser(intent, resources.getText(R.string.share)))
        }
        // The entry-time fragment gets this fragment's own arguments bundle, so it receives the
        // same company and service ids.
        val fragment = GroupServiceEntryTimeFragment()
        fragment.arguments = arguments
        // The fragment is replaced only when checkAuth returns true.
        binding?.btnRecord?.setOnClickListener { if (GarnetixUtils.checkAuth(childFragmentManager)) parent.replaceFragment(fragment) }
        binding?.btnReadMore?.setOnClickListener {
            binding?.btnReadMore?.visibility = View.GONE
            // Expands the description to unlimited lines and hides the button, so the expansion
            // cannot be repeated.
            binding?.tvDesc?.maxLines = Int.MAX_VALUE
        }
    }

    override fun updateView(groupService: GroupService) {
        binding?.tvSpecialistsTitle?.visibility = View.VISIBLE
        this.groupService = groupService
        // The record button is shown only for a service that is not disabled.
        binding?.btnRecord?.visibility = if (!groupService.disable) View.VISIBLE else View.GONE
        binding?.image?.let { Glide.with(context as FragmentActivity).load(groupService.image).apply(RequestOptions.noTransformation()).into(it) }
        binding?.blur?.visibility = View.VISIBLE
        binding?.tvTitle?.text = groupService.name
        // Given cost 500 and currency abbreviation X, the price reads "500 X". With costFloating
        // set, the from_ot string is prefixed, giving "<from_ot> 500 X". With no currency the
        // suffix is left out.
        binding?.tvPrice?.text = (if (!groupService.costFloating) groupService.cost.toString() else "${Garnetix.getStr(R.string.from_ot)} ${groupService.cost}") + (groupService.currency?.abbr?.let { " $it" } ?: "")
        groupService.tags.let { tagAdapter.setAll(it) }
        binding?.tvDesc?.text = groupService.description
        // A null worker list becomes an empty one, which clears the adapter.
        workerAdapter.setAll(groupService.workers ?: ArrayList())

        // Show "read more" only when the description is cut off
        binding?.tvDesc?.postDelayed({
            // binding is read again inside the callback because the view may already be destroyed.
            // If the text has no layout yet, the button's visibility is left unchanged.
            val layout = binding?.tvDesc?.layout
            if (layout != null) {
                val lines = layout.lineCount
                // A non-zero ellipsis count on the last visible line means maxLines cut the text.
                // For example, with three lines and an ellipsis on the third, the button is shown.
                val isEllips = if (lines > 0) layout.getEllipsisCount(lines - 1) > 0 else false
                binding?.btnReadMore?.visibility = if (isEllips) View.VISIBLE else View.GONE
            }
        }, 50)
    }

    override fun onDestroyView() {
        // binding is nulled before super, so the delayed callback and any late view-model updates
        // find no views and skip their work.
        binding = null
        super.onDestroyView()
    }
    //endregion

    override fun onReloadView() {
        // Called through ErrorView.ErrorListener. It repeats the load with the ids read in
        // onCreate.
        viewModel.init(companyId, serviceId?.toInt() ?: 0)
    }

    companion object {
        @JvmStatic
        fun newInstance(company: Company?, id: String?): GroupServiceFragment {
            // Writes the keys that onCreate reads. A null company gives id 0 and null name,
            // company and message.
            val bundle = Bundle()
            bundle.putInt("bsID", company?.id ?: 0)
            bundle.putParcelable("beauty_shop", company)
            bundle.putString("group_service_id", id)
            bundle.putString("company_name", company?.companyName)
            bundle.putString("message", company?.warning)
            val fragment = GroupServiceFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
