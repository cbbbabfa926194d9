/*
 * Shows a company's group services as a paged list that can be filtered by month, day parts, a
 * weekend flag and one date picked from a calendar strip. Filter tag clicks, calendar day clicks
 * and the reset button each update the shared filter fields, then reset and reload the Paging
 * object, whose loader passes those fields to the view model. The view model answers through
 * addLoadedServices. On the first page it clears the list and fills the filter tags once, it
 * refreshes calendar days when flagged, and it appends the loaded items. Tapping a service opens
 * its detail screen, and its order button opens the booking-time screen with the current filters.
 */
package ru.garnetix.fragment.groupService.groupServices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.databinding.FragmentGroupServicesBinding
import ru.garnetix.fragment.groupService.adapter.EntryCalendarDayAdapter
import ru.garnetix.fragment.groupService.adapter.EntryFilterTagAdapter
import ru.garnetix.fragment.groupService.adapter.GroupServiceAdapter
import ru.garnetix.fragment.groupService.entryTime.GroupServiceEntryTimeFragment
import ru.garnetix.fragment.groupService.groupServiceItem.GroupServiceFragment
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.groupservice.GroupService
import ru.garnetix.migration.entity.retrofit.response.GroupServicesResponse
import ru.garnetix.util.Paging

class GroupServicesFragment : BaseAppFragment(), GroupServicesView, ErrorView.ErrorListener {

    /** viewmodel */
    private val viewModelInstance : GroupServicesViewModel by lazy { ViewModelProvider(this).get(GroupServicesViewModel::class.java) }
    /**
     * Returns the lazily created instance scoped to this fragment, so the same view model is
     * reused across calls.
     */
    override val viewModel : GroupServicesViewModel get() = viewModelInstance

    /** переменные */
    private var companyId : Int = 0
    private var companyName : String? = null
    private var companyWarning : String? = null
    internal var company : Company? = null
    internal var selectedDate : String? = null
    internal var selectedMonth : String? = null
    internal var selectedDayParts : ArrayList<String> = ArrayList()
    internal var isWeekendSelected : Boolean = false
    /**
     * Set whenever the filters change so that the next response replaces the calendar dates. It is
     * cleared after one refresh.
     */
    private var needToUpdateCalendarDays : Boolean = false

    /** пагинация */
    private var paging : Paging? = null

    /** адаптеры */
    private val filterTagAdapter : EntryFilterTagAdapter by lazy { EntryFilterTagAdapter(object: EntryFilterTagAdapter.ItemClickListener {
        // The tag adapter reports month, day parts and weekend flag together, and they replace the
        // fragment's filter state in one step.
        override fun onItemClick(month: String?, dayParts: ArrayList<String>, isWeekendSelected: Boolean) { onFilterTagClicked(month, dayParts, isWeekendSelected) }
        override fun reset() { resetServicesList() }
    }) }
    private val calendarDayAdapter : EntryCalendarDayAdapter by lazy { EntryCalendarDayAdapter() }
    private val groupServiceAdapter : GroupServiceAdapter by lazy { GroupServiceAdapter(object : GroupServiceAdapter.ItemClickListener {
        override fun onItemClick(item: GroupService) { parent.replaceFragment(GroupServiceFragment.newInstance(company, item.id)) }
        // The booking screen gets every current filter value, so it starts from the same selection
        // the list was showing.
        override fun onBtnOrderClick(item: GroupService) { parent.replaceFragment(GroupServiceEntryTimeFragment.newInstance(company, item.id, selectedMonth, selectedDate, selectedDayParts, isWeekendSelected)) }
    }) }

    /** binding */
    private var binding: FragmentGroupServicesBinding? = null

    /** создание фрагмента */
    companion object { @JvmStatic fun newInstance(company : Company?) : GroupServicesFragment {

        // These keys are read back in onCreate. Without a company, id 0 and null values are stored
        // instead.
        val args = Bundle()

        if (company != null) {
            args.putInt("bsID", company.id)
            args.putString("company_name", company.name)
            args.putString("message", company.warning)
            args.putParcelable("beauty_shop", company)
            return GroupServicesFragment().apply { arguments = args }
        } else {
            args.putInt("bsID", 0)
            args.putString("company_name", null)
            args.putString("message", null)
            args.putParcelable("beauty_shop", null)
            return GroupServicesFragment().apply { arguments = args }
        }
    } }

    /** чтение аргументов и настройка пагинации */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments fall back to company id 0, which is then sent with every request.
        companyId       = arguments?.getInt("bsID") ?: 0
        companyName     = this.arguments?.getString("company_name")
        companyWarning  = this.arguments?.getString("message")
        company         = this.arguments?.getParcelableExtra("beauty_shop", Company::class.java)

        // клик по дате
        calendarDayAdapter.listener = object : EntryCalendarDayAdapter.ItemClickListener {
            // A date click keeps month, day parts and weekend flag and only replaces the date. It
            // leaves needToUpdateCalendarDays alone, so the calendar itself is not reloaded.
            override fun onItemClick(date: String?) {
                selectedDate = date
                // The tag adapter is given the full filter state after each change, date included.
                filterTagAdapter.checkResetItem(selectedMonth, selectedDate, selectedDayParts, isWeekendSelected)
                paging?.reset()
                paging?.load()
            }
        }

        // пагинация
        paging = Paging { limit, offset -> viewModel.getServices(companyId, selectedMonth, selectedDate, selectedDayParts, isWeekendSelected, limit, offset) }
    }

    /** изменение тайтла */
    override fun onResume() {
        super.onResume()

        // A company-specific title for groups wins. Without a company or title, the shared string
        // resource is used.
        val title : String = company?.titles?.groups ?: Garnetix.getStr(R.string.group_services)
        context.setCurrentTitle(title)
    }

    /** создание вью */
    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState: Bundle?) : View? {

        // The binding lives only between onCreateView and onDestroyView, so every later use goes
        // through a null-safe call.
        binding = FragmentGroupServicesBinding.inflate(inflater, container, false)

        return binding?.root
    }

    /** прикрепление вью */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // сброс фильтров
        binding?.resetFilters?.setOnClickListener { resetServicesList() }

        // список услуг
        binding?.rvGroupServices?.apply {
            adapter = groupServiceAdapter
        }

        // список настроек
        initFilterTagList()

        // календарь
        binding?.rvCalendarDays?.apply {
            adapter = calendarDayAdapter
        }

        // привязка пагинации к списку услуг
        paging?.bindRecyclerView(binding?.rvGroupServices)
    }

    /** установка списка фильтров */
    private fun initFilterTagList() { binding?.rvFilterTags?.adapter = filterTagAdapter }

    /** по нажатию на фильтр */
    internal fun onFilterTagClicked(month : String?, selectedDayParts : ArrayList<String>, isWeekendSelected : Boolean) {

        // обработка фильтра
        this.selectedMonth = month
        // The date is cleared because the calendar dates are reloaded for the new month and day
        // parts, and an old date may no longer be among them.
        this.selectedDayParts = selectedDayParts
        this.selectedDate = null
        this.isWeekendSelected = isWeekendSelected
        this.needToUpdateCalendarDays = true    // календарь грузим вместе с запросом

        // Updating the tags comes before the reload, so they show the new state while the request
        // runs.
        filterTagAdapter.checkResetItem(this.selectedMonth, selectedDate, this.selectedDayParts, this.isWeekendSelected)
        paging?.reset()
        paging?.load()
    }

    /** сброс списка услуг */
    internal fun resetServicesList() {

        // сбрасываем фильтры
        selectedMonth = null
        // A fresh list is assigned, so the list object handed over earlier by the tag adapter is
        // left untouched.
        selectedDayParts = ArrayList()
        selectedDate = null
        isWeekendSelected = false
        this.needToUpdateCalendarDays = true    // календарь грузим вместе с запросом

        // сбрасываем списки
        calendarDayAdapter.reset()
        filterTagAdapter.reset()
        // Both the calendar and the tags are reset before the reload, and the next first-page
        // response repopulates them.
        filterTagAdapter.removeResetItem()

        // грузим данные заново
        paging?.reset()
        paging?.load()
    }

    /** загрузка услуг */
    override fun addLoadedServices(data: GroupServicesResponse.Data) {

        // загрузка настроечных данных - только при первом запросе
        if (paging != null && paging?.getOffset() == 0) {
            // This runs only while the paging offset is 0, which means the first page after a
            // reset. Later pages skip it, so currency and the clear happen once per filter change.
            groupServiceAdapter.setCurrency(data.getServices()?.getCurrency())
            groupServiceAdapter.clear()

            // каждый из фильтров
            if (filterTagAdapter.getItemCount() == 0) {

                // Month tags come from the first response only while the tag list is empty, so
                // later filter changes keep the existing tags.
                filterTagAdapter.setAll(data.getMonths())
                needToUpdateCalendarDays = true    // календарь грузим вместе с запросом
            }
        }

        // обновление списка календарных дат
        if (needToUpdateCalendarDays) {
            // Null dates give an empty calendar rather than keeping the old days.
            calendarDayAdapter.setItems(data.getDates() ?: ArrayList())
            needToUpdateCalendarDays = false
        }

        // выводим список
        data.getServices()?.groupServices?.let {

            // Paging gets the size of this page. When the response has no services, the fallback
            // branch below reports 0.
            paging?.updateState(data.getServices()?.groupServices?.size ?: 0)
            groupServiceAdapter.addLoadedItems(data.getServices()?.groupServices)

        } ?: { paging?.updateState(0) }()

        // нет данных
        binding?.emptyList?.visibility = if (groupServiceAdapter.itemCount > 0) View.GONE else View.VISIBLE
    }

    /** при удалении */
    override fun onDestroyView() {
        // The binding is dropped before super so the fragment holds no views once they are
        // destroyed.
        binding = null
        super.onDestroyView()
    }

    /** переопределние метода из интерфейса ошибки */
    override fun onReloadView() { paging?.load() }
}
