/*
 * Shows a bottom sheet listing the companies of one map cluster and loads them in pages of 20 as
 * the user scrolls. In onCreate the dialog passes its arguments to ClusterViewModel and sets up a
 * Paging object whose load-more callback asks the view model for the next page. The view model
 * then calls back through ClusterView to update the paging state or to open company details,
 * booking, chat or a route. The loaded list reaches the RecyclerView adapter through the
 * cluster_companies binding adapter.
 */
package ru.garnetix.migration.module.navigation.catalog.map.cluster

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.databinding.DialogClusterBinding
import ru.garnetix.fragment.CreateAppointmentDialog
import ru.garnetix.fragment.wrapper.ChatWrapper
import ru.garnetix.migration.common.Paging
import ru.garnetix.migration.common.core.BaseBottomDialog
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.company.CompanyInfo
import ru.garnetix.migration.module.navigation.catalog.map.container.CompanyBottomDialog
import ru.garnetix.util.CreateDialogUtil
import ru.garnetix.util.GarnetixUtils

class ClusterDialog : BaseBottomDialog(), ClusterView {

	override val viewModel: ClusterViewModel by lazy {
		ViewModelProvider(this).get(ClusterViewModel::class.java)
	}

	val adapter by lazy { CompaniesAdapter(viewModel) }

	lateinit var paging: Paging

	lateinit var binding: DialogClusterBinding

	override var isToolbar = true
	override val title: String = ""

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val view = inflater.inflate(R.layout.dialog_cluster, container, false)
		binding = DataBindingUtil.bind(view)!!
		binding.lifecycleOwner = this
		binding.viewModel = viewModel
		return view
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		disableScrollView = true

		// readArgs has to run here, before onViewCreated reads providerFullList to build the
		// toolbar title.
		viewModel.readArgs(arguments)

		// Each load-more request forwards limit and offset unchanged. The limit of 20 matches the
		// page size that loadCompanies uses.
		paging = object : Paging() {
			override fun onLoadMore(limit: Int, offset: Int) {
				viewModel.loadCompanies(limit, offset)
			}
		}
		paging.limit = 20
	}

	override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
		super.onViewCreated(v, savedInstanceState)

		view!!.findViewById<RecyclerView>(R.id.rvList).adapter = adapter
		paging.bindRecyclerView(view!!.findViewById<RecyclerView>(R.id.rvList))

		// The title counts every id in the cluster, not only the companies loaded so far. It shows
		// 0 when the id list is null.
		toolbar?.title = Garnetix.getStr(
			R.string.places,
			(viewModel.providerFullList.value?.size ?: 0).toString()
		)
	}


	companion object {

		/**
		 * loadedCompanies are the companies already fetched and allCompanies are the ids of the
		 * whole cluster. The keys "loading" and "companies" must match the ones
		 * ClusterViewModel.readArgs reads.
		 */
		fun newInstance(
			loadedCompanies: ArrayList<Company>?,
			allCompanies: ArrayList<Int>
		): ClusterDialog {
			val args = Bundle()
			val fragment = ClusterDialog()

			args.putParcelableArrayList("loading", loadedCompanies)
			args.putIntegerArrayList("companies", allCompanies)
			fragment.arguments = args

			return fragment
		}

		@BindingAdapter("cluster_companies")
		@JvmStatic
		fun RecyclerView?.bindCompanies(loadedCompanies: ArrayList<Company>?) {
			(this?.adapter as CompaniesAdapter?)?.items = loadedCompanies ?: ArrayList()
		}

	}

	/**
	 * The code is not used; every close goes through the plain closeDialog.
	 */
	override fun closeDialog(code: Int) {
		closeDialog()
	}
	/**
	 * count is the total number of companies loaded, so this passes only the number added past the
	 * current offset. For example, offset 20 and count 35 gives 15.
	 */
	override fun updatePaging(count: Int){
		paging.updateState(count - paging.offset)
	}

	override fun showCompany(company: CompanyInfo) {
		CompanyBottomDialog.newInstance(company)
			.show(parentFragmentManager)
	}

	/**
	 * Stops when checkAuth returns false. Workers open EntryActivity for a result under
	 * ENTRY_CREATED. Other companies get a CompanyInfo carrying only the id and name.
	 */
	override fun showBookingDialog(company: Company) {
		if (!GarnetixUtils.checkAuth(childFragmentManager))
			return

		if (company.isWorker) {
			context!!.startActivityForResult(
				EntryActivity.getIntent(
					context,
					company
				), Garnetix.ENTRY_CREATED
			)
		} else {
			val info = CompanyInfo()
			info.id = company.id
			info.name = company.companyName

			CreateAppointmentDialog.newInstance(info)
				.show(childFragmentManager)
		}
	}

	override fun showChat(company: Company) {
		if (!GarnetixUtils.checkAuth(childFragmentManager))
			return

		with(CreateDialogUtil(company)) {
			createDialog(viewModel)
			// The bundle produced by the created dialog opens a ChatWrapper, replacing the
			// fragment in the grandparent.
			setDialogListener { bundle ->
				parent?.parent?.replaceFragment(ChatWrapper.newInstance(bundle))
			}
		}

	}

	override fun route(company: Company) {
		// Builds a geo URI with a 0,0 anchor and a query of latitude, longitude and the encoded
		// name in parentheses, with spaces left unencoded. For example, 55.7, 37.6 and "Cafe One"
		// give geo:0,0?q=55.7,37.6 (Cafe One).
		val intent = Intent(
			Intent.ACTION_VIEW, Uri.parse(
				"geo:0,0?q=" +
						company.latLng.latitude + "," + company.latLng.longitude +
						" (" + Uri.encode(company.name, " ") + ")"
			)
		)

		// When no app handles the intent, the exception message is shown instead.
		try {
			startActivity(intent)
		} catch (e: ActivityNotFoundException) {
			showMessage(e.message ?: "")
		}
	}
}
