/*
 * Holds the cluster's full id list and the companies loaded so far, and fetches more companies by
 * id in pages of 20. readArgs fills both lists from the dialog's arguments. init republishes the
 * preloaded list and reports its size. Each loadCompanies call appends a page and reports the new
 * total through updatePaging. Item clicks load full company details, while the other clicks
 * forward straight to the view.
 */
package ru.garnetix.migration.module.navigation.catalog.map.cluster

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.functions.Consumer
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.common.getParcelableArrayListExtra
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.retrofit.request.CompaniesRequest
import ru.garnetix.migration.entity.retrofit.response.CompaniesResponse
import ru.garnetix.migration.entity.retrofit.response.CompanyResponse

class ClusterViewModel : BaseViewModel<ClusterView>(), ClusterVMInterface {

	val providerFullList = MutableLiveData(arrayListOf<Int>())

	val loadedCompanies: MutableLiveData<ArrayList<Company>> = MutableLiveData(ArrayList())

	override fun readArgs(arguments: Bundle?) {
		// Becomes null when the "companies" key is absent, and the size checks below then treat
		// the list as empty.
		providerFullList.value = arguments?.getIntegerArrayList("companies")
		// A null list here makes the later addAll do nothing.
		loadedCompanies.value = if(arguments != null) arguments.getParcelableArrayListExtra("loading", Company::class.java) else null
	}

	override fun init() {
		// Re-emits the same list so the binding adapter fills the RecyclerView.
		loadedCompanies.postValue(loadedCompanies.value)
		view.updatePaging(loadedCompanies.value?.size ?: 0)
	}

	override fun loadCompanies(limit: Int, offset: Int) {
		// the last page takes only the ids that remain after the offset
		val loadCount = if(offset + 20 > providerFullList.value?.size ?: 0)
			(providerFullList.value?.size ?: 0) - offset else 20

		// With 45 ids and offset 40, 40 + 20 > 45, so loadCount is 5 and the sublist covers
		// indices 40 to 44.
		val subList = providerFullList.value?.subList(offset, offset + loadCount) ?: arrayListOf()
		val request = CompaniesRequest(companies = subList)

		val single: Single<CompaniesResponse> = repository.apiLoadCompaniesById(request)
		executeQuery(single, Consumer<CompaniesResponse> {
			if (it.isError) {
				onError(it.error)
				return@Consumer
			}

			val list = it.data.list

			// Appends to the existing list in place, then posts that same list so observers
			// refresh and paging sees the new total.
			list?.let { loadedCompanies.value?.addAll(it) }
			loadedCompanies.postValue(loadedCompanies.value)
			view.updatePaging(loadedCompanies.value?.size ?: 0)
		}) {
			onError(it)
		}
	}

	override fun onItemClicked(company: Company) {
		// Fetches the full company record by id before the details dialog opens.
		val single: Single<CompanyResponse> = RepositoryImpl.getInstance().apiLoadCompany(company.id)
		executeQuery(single, Consumer<CompanyResponse> {
			// Errors are passed to onError, both here and in the failure handler.
			if (it.isError) {
				onError(it.error)
				return@Consumer
			}

			view.showCompany(it.data)
		}) {
			onError(it)
		}
	}

	/**
	 * These clicks need no data loading, so they call the view directly.
	 */
	override fun onBookClicked(company: Company) = view.showBookingDialog(company)

	override fun onRouteClicked(company: Company) = view.route(company)

	override fun onWriteClicked(company: Company) = view.showChat(company)

}
