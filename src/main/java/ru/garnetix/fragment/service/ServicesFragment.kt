/*
 * Shows a company's services grouped by category and lets the user pick up to five of them in
 * action mode. On first view creation queryServices loads categories for the company, worker and
 * discount ids from the arguments, flattens their services into serviceList and gives the category
 * list to both the main list and a category filter strip, whose positions are kept aligned by
 * scroll and tap handlers. Each pick or removal is reported at once to a parent fragment through
 * onActivityResult codes from CreateEntryWrapper. Earlier picks passed in as "services" are
 * reapplied by readSelection once data is present. The action button then tells a
 * CreateEntryWrapper parent to move on, hands the list back to the host when there is no parent,
 * or opens EntryActivity after an auth check.
 */
package ru.garnetix.fragment.service

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.functions.Consumer
import java.util.ArrayList
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.services.CategoriesAdapter
import ru.garnetix.adapter.services.CategoriesFilterAdapter
import ru.garnetix.adapter.services.DropDownServicesAdapter
import ru.garnetix.fragment.wrapper.CreateEntryWrapper
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.ActionModeSelection
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.getParcelableArrayListExtra
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Service
import ru.garnetix.migration.entity.retrofit.response.ServicesResponse
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.GarnetixUtils

/**
 * Loaded data lives on the fragment rather than the view, so a view rebuilt from the back stack
 * reuses serviceList and categoriesList instead of reloading.
 */
class ServicesFragment : ActionModeSelection<CategoriesAdapter, DropDownServicesAdapter>(), ErrorView.ErrorListener {

    /**
     * Scoped to this fragment through ViewModelProvider(this); it runs the services request and
     * drives the progress bar and paging error display.
     */
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    /**
     * Categories as last returned by the server; onTextChange writes its query into these same
     * objects rather than into copies.
     */
    private var categoriesList: ArrayList<Category> = ArrayList()
    /**
     * Every service of every category, flattened in response order and tagged with its category.
     * Selected ids are turned back into Service objects by searching here, and its emptiness marks
     * whether data has loaded yet.
     */
    private var serviceList: ArrayList<Service> = ArrayList()
    private var company: Company? = null
    private var currency: Currency? = null
    /**
     * 0 means the argument was absent, since Bundle.getInt defaults to 0; workerId and discountId
     * pick the title in onResume and are sent with the request.
     */
    private var discountId = 0
    private var workerId = 0
    private var companyID = 0
    /**
     * The categories currently on screen: either a copy of categoriesList or its search-filtered
     * subset. The same list goes to both adapters so their positions match.
     */
    private var searchCategories: ArrayList<Category> = ArrayList()
    /**
     * Services chosen earlier, first from the "services" argument and later replaced by the
     * snapshot taken in onNextClick; readSelection reapplies them.
     */
    private var selectedItems: ArrayList<Service>? = null
    /**
     * Kept so onDestroyView can unregister the exact observer added in setupRecyclerView.
     */
    private var headersObserver: RecyclerView.AdapterDataObserver? = null

    private val categoriesFilterAdapter: CategoriesFilterAdapter by lazy {
        // A tapped filter position is used unchanged as a position in the services list and
        // scrolled to the top with no offset; this only lines up because both lists are built from
        // the same searchCategories in the same order.
        CategoriesFilterAdapter { _, position ->
            val layoutManager = requireView().findViewById<RecyclerView>(R.id.all_services_list).layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        // When data is already loaded, as on returning to this screen, the stored selection is
        // reapplied here; on a first load queryServices does it once the response arrives.
        if (serviceList.isNotEmpty()) {
            readSelection()
        }
        if (context is GarnetixActivity) {
            // workerId wins over discountId: with workerId 7 and discountId 3 the worker title is
            // used. In every branch a title from company.titles.services overrides the string
            // resource.
            when {
                workerId != 0 -> {
                    context.setCurrentTitle(company?.titles?.services ?: Garnetix.getStr(R.string.worker_services))
                    AnalyticsHelper.sendView("Услуги мастера", this)
                }
                discountId != 0 -> {
                    context.setCurrentTitle(company?.titles?.services ?: Garnetix.getStr(R.string.discount_services))
                    AnalyticsHelper.sendView("Услуги акции", this)
                }
                else -> {
                    context.setCurrentTitle(company?.titles?.services ?: Garnetix.getStr(R.string.all_bs_services))
                    AnalyticsHelper.sendView("Все услуги", this)
                }
            }
        } else {
            context.setCurrentTitle(company?.titles?.services ?: Garnetix.getStr(R.string.choose_services))
            AnalyticsHelper.sendView("Выбор услуг", this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both are read before super.onCreate so they are set when the base onCreate runs. None of
        // the newInstance factories below puts a currency, so with them it stays null until the
        // response supplies one.
        company = arguments?.getParcelableExtra("beauty_shop", Company::class.java)
        currency = arguments?.getParcelableExtra("currency", Currency::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Stored in fragmentView because queryServices looks up views through it later.
        fragmentView = inflater.inflate(R.layout.fragment_all_services, container, false)
        return fragmentView
    }

    override fun onCreateAdapter(): CategoriesAdapter =
            CategoriesAdapter(object : OnServiceClickLister {
                override fun onServicesClicked(service: Service) {
                    // Action mode is opened before the limit check, so even a rejected sixth tap
                    // shows the selection bar. With a null adapter the count is taken as 0, so
                    // nothing is blocked.
                    actionClicked = true
                    if (actionMode == null)
                        actionMode = context.startSupportActionMode(this@ServicesFragment)
                    val id = service.id
                    /** Это условие проверяет, была ли выбрана услуга, которую мы хотим выбрать,
                     * и если это не так, то проверяет, можно ли добавить эту услугу в список выбранных.
                     * В этом случае пользователь может выбрать максимум 5 услуг. */
                    if (listAdapter?.selectedCount ?: 0 >= 5
                            && listAdapter?.isSelected(id) != true) {
                        showMessage(R.string.you_can_choose_only_five_services)
                    } else {
                        // Order matters: toggling first lets sendActionsToWrapper read the new
                        // state, and notifyDataSetChanged redraws the marks and, through
                        // headersObserver, resets the sticky headers.
                        toggleSelection(service.id)
                        sendActionsToWrapper(service)
                        listAdapter?.notifyDataSetChanged()
                    }
                }

                override fun onInfoClicked(item: Service) {
                    startServiceInfo(item)
                }
            }).also {
                it.currency = currency
            }

    /** Показать информацию об услуге */
    private fun startServiceInfo(service: Service) {
        (parentFragment as BaseAppFragment?)?.replaceFragment(ServiceDescriptionFragment.newInstance(company, currency, service.id, service.icon))

    }

    /** Передаёт родительскому фрагменту изменение выбора услуги:
     * ADD_SERVICE — услуга выбрана, REMOVE_SERVICE — выбор снят. */
    private fun sendActionsToWrapper(service: Service) {
        // Chooses ADD or REMOVE from the adapter's state after the toggle, so it must run after
        // toggleSelection; with no parent fragment nothing is sent.
        if (parentFragment != null) {
            val intent = Intent()
            intent.putExtra("service", service)
            when {
                listAdapter?.isSelected(service.id) == true -> {
                    parentFragment?.onActivityResult(CreateEntryWrapper.ADD_SERVICE, Activity.RESULT_OK, intent)
                }
                else -> {
                    parentFragment?.onActivityResult(CreateEntryWrapper.REMOVE_SERVICE, Activity.RESULT_OK, intent)
                }
            }
        }
    }

    /** Если ранее были выбраны услуги и переходят обратно к списку услуг, следует перенести эти
     * выбранные услуги в массив выбранных услуг в адаптере, чтобы их было проще отметить. */
    private fun readSelection() {
        // Toggling an already selected id would deselect it, so the check inside lets this run
        // repeatedly, from onResume and again after loading, without undoing picks.
        if (selectedItems == null) return
        // Ids not yet selected are toggled on, and only when categories are shown.
        if (searchCategories.isNotEmpty()) {
            selectedItems?.forEach {
                if (listAdapter?.isSelected(it.id) != true) listAdapter?.toggleSelection(it.id)
            }
            /** Показать панель */
            showActionMode()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing keys give 0 here, which the rest of the class treats as no worker or discount.
        discountId = arguments?.getInt("discount_id") ?: 0
        workerId = arguments?.getInt("master_id") ?: 0
        companyID = arguments?.getInt("bsID") ?: 0
        selectedItems = arguments?.getParcelableArrayListExtra("services", Service::class.java)
        // The search box and adapters are wired before setupContent, so data pushed into
        // listAdapter reaches an attached list with its header observer already registered.
        setupSearchView()
        setupRecyclerView()
        setupContent()
    }

    private fun setupContent() {
        // A rebuilt view with services already loaded skips the network and shows all categories,
        // which also drops any earlier search result.
        if (serviceList.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.services_area).visibility = View.VISIBLE
            searchCategories = ArrayList(categoriesList)
            listAdapter?.setAll(searchCategories)
        } else {
            queryServices()
        }
    }

    private fun queryServices() {
        // The spinner is shown only for an empty list; a reload over existing data runs without
        // it.
        if (serviceList.isEmpty()) viewModel.showProgressBar()
        viewModel.executeQuery(viewModel.repository.apiLoadServices(
                companyID, discountId, workerId
        ), Consumer { response: ServicesResponse ->
            viewModel.hideProgressBar()
            if (response.isError) {
                // The second argument tells the error handler whether there is nothing on screen
                // yet.
                viewModel.onPagingError(response.error, serviceList.isEmpty())
                return@Consumer
            }
            categoriesList = response.data.categories
            // Each service is tagged with its category's id and name, then appended: categories A
            // with services 1 and 2 and B with service 3 give serviceList 1, 2, 3, with 1 and 2
            // tagged A.
            for (category in response.data.categories) {
                category.services?.forEach {
                    it.categoryId = category.categoryId
                    it.categoryName = category.name
                }
                category.services?.let { services -> serviceList.addAll(services) }
            }
            fragmentView.findViewById<View>(R.id.services_area).visibility = View.VISIBLE
            searchCategories = ArrayList(categoriesList)
            // The response currency replaces the argument value and reaches the adapter before
            // setAll, so items bound from the new list see it.
            currency = response.data.currency
            listAdapter.currency = currency
            listAdapter.setAll(searchCategories)
            categoriesFilterAdapter.items = searchCategories
            // Selection is reapplied only now, because readSelection does nothing while
            // searchCategories is empty.
            readSelection()
        }, Consumer { viewModel.onPagingError(it, serviceList.isEmpty()) })
    }


    private fun setupSearchView() {
        // Clearing the box also reruns the filter with an empty query, so both lists are rebuilt
        // from categoriesList.
        requireView().findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            requireView().findViewById<EditText>(R.id.etServicesSearch).setText("")
            onTextChange("")
            Garnetix.hideKeyboard(context)
            requireView().findViewById<EditText>(R.id.etServicesSearch).clearFocus()
        }
        // Filtering runs only when the keyboard's search action is pressed, not on each keystroke;
        // returning false leaves the event unconsumed.
        requireView().findViewById<EditText>(R.id.etServicesSearch).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onTextChange(v.text.toString())
                Garnetix.hideKeyboard(context)
                requireView().findViewById<EditText>(R.id.etServicesSearch).clearFocus()
            }
            false
        }
    }

    private fun onTextChange(s: String) {
        // searchCategories is emptied first, so with nothing loaded it stays empty and both
        // adapters keep what they already show.
        searchCategories = ArrayList()
        if (categoriesList.isEmpty()) return
        // The query is written into the Category objects held in categoriesList, so each later
        // search or reset with an empty query overwrites it.
        categoriesList.forEach { it.query = s }
        searchCategories = categoriesList.filterTo(ArrayList()) {
            it.searchServices.isNotEmpty()
        }
        // Both adapters get the same filtered list so filter positions keep matching services list
        // positions.
        categoriesFilterAdapter.items = searchCategories
        listAdapter?.setAll(searchCategories)
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rvCategoriesFilter).adapter = categoriesFilterAdapter
        requireView().findViewById<RecyclerView>(R.id.all_services_list).adapter = listAdapter
        requireView().findViewById<RecyclerView>(R.id.all_services_list)
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {

                    /** Добавляет прокрутку для **categoriesFilterAdapter**. Положение
                     * **categoriesFilterAdapter** должно совпадать с положением заголовка при прокрутке вниз */
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // The first visible position of the services list becomes the highlighted
                        // filter item and is scrolled to the start of the filter strip.
                        val layoutManager = requireView().findViewById<RecyclerView>(R.id.all_services_list).layoutManager as LinearLayoutManager
                        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                        categoriesFilterAdapter.selection = firstVisiblePosition
                        (requireView().findViewById<RecyclerView>(R.id.rvCategoriesFilter).layoutManager as LinearLayoutManager)
                                .scrollToPositionWithOffset(firstVisiblePosition, 0)
                    }
                })
        /** Добавляет заголовок "sticky header" к recycler view
         * (плавающие заголовки) */
        (listAdapter as StickyRecyclerHeadersAdapter<*>).let {
            // Each view gets a new decoration and observer. The observer only overrides onChanged,
            // so only whole-list notifications such as notifyDataSetChanged reset the cached
            // headers.
            val headersDecor = StickyRecyclerHeadersDecoration(it)
            requireView().findViewById<RecyclerView>(R.id.all_services_list).addItemDecoration(headersDecor)
            // Сбрасывает закреплённые заголовки при изменении данных списка
            val observer = object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    headersDecor.invalidateHeaders()
                }
            }
            headersObserver = observer
            listAdapter?.registerAdapterDataObserver(observer)
        }
    }

    override fun onDestroyView() {
        // Unregistered before super so the adapter stops calling into the decoration of the
        // destroyed view; the next onViewCreated registers a fresh one.
        headersObserver?.let { listAdapter?.unregisterAdapterDataObserver(it) }
        headersObserver = null
        super.onDestroyView()
    }

    /**
     * The drop-down lists the current picks; its click listener removes one selection by position.
     */
    override fun onCreateDropDownAdapter(): DropDownServicesAdapter = DropDownServicesAdapter(createSelectedItemsListener())

    /** Заполняет выпадающий список услугами, выбранными в CategoriesAdapter */
    override fun setupAdapter(selectedCount: Int) {
        // Keeps the order of listAdapter.selectedItems, which createSelectedItemsListener relies
        // on when it maps a drop-down position back to an id. Every selected id must exist in
        // serviceList, or the !! throws.
        val list = ArrayList<Service>()
        listAdapter?.selectedItems?.forEach { integer ->
            list.add(serviceList.find { integer == it.id }!!)
        }
        dropDownAdapter?.serviceList = list
    }

    /** Эта функция создает Listener, который используется для выбора элементов в списке */
    private fun createSelectedItemsListener(): SimpleItemClickListener {
        // The id is read from selectedItems before toggleSelection removes it, because the clicked
        // position refers to the list as it was before the removal.
        return SimpleItemClickListener { _, position ->
            /** берем id элемента, на который кликнули */
            val integer = (listAdapter as CategoriesAdapter).selectedItems[position]
            /** обновляем список выбранных элементов */
            toggleSelection(integer)
            /** Удаляем его из выпадающего списка */
            dropDownAdapter.removeItem(position)
            // Removing an item from the drop-down is reported to the parent with the same
            // REMOVE_SERVICE code as deselecting it in the main list. service is null if the id is
            // not in serviceList.
            parentFragment?.let {
                /** Ищем service, с заданным Id */
                val service = serviceList.find { it.id == integer }
                /** Сообщаем родителю о снятии выбора */
                val intent = Intent()
                intent.putExtra("service", service)
                parentFragment?.onActivityResult(CreateEntryWrapper.REMOVE_SERVICE, Activity.RESULT_OK, intent)
            }
        }
    }

    /*
    * Action mode
    * */

    override fun createActionText(count: Int): Spannable {
        // The whole text, count included, is colored white; services_selected takes the count as a
        // string argument.
        val text = Garnetix.getStr(R.string.services_selected, count.toString())
        val spannable = SpannableString(text)
        spannable.setSpan(ForegroundColorSpan(Garnetix.getClr(R.color.white)), 0, spannable.length, 0)
        return spannable
    }

    /**
     * With any parent fragment the button reads next, otherwise ok, matching the standalone branch
     * of onNextClick that returns straight to the host.
     */
    override fun getActionButtonText(): String {
        return Garnetix.getStr(
                if (parentFragment != null) R.string.next
                else R.string.ok
        )
    }

    override fun onDestroyActionMode() {
        // REMOVE_ALL_ENTRIES tells the parent that action mode closed. No intent is attached.
        parentFragment?.onActivityResult(CreateEntryWrapper.REMOVE_ALL_ENTRIES, Activity.RESULT_OK, null)
    }

    override fun onNextClick() {
        // The snapshot becomes selectedItems, so returning to this screen reapplies exactly these
        // picks through readSelection.
        selectedItems = getSelectedItems()
        val intent = Intent()
        intent.putExtra("currency", currency)
        intent.putExtra("discount_id", discountId)
        // The wrapper gets NEXT_CODE with no "services" extra, because it has already received each
        // pick or removal through the ADD_SERVICE/REMOVE_SERVICE calls.
        if (parentFragment is CreateEntryWrapper) {
            /** если перешли сюда из создания записи */
            parentFragment?.onActivityResult(CreateEntryWrapper.NEXT_CODE, Activity.RESULT_OK, intent)
        } else {
            /** если просто вносите услугу */
            actionClicked = true
            intent.putExtra("services", selectedItems)
            // Without a parent the result goes to the host's onActivityResult with SERVICES_CODE
            // and this screen is popped. With another kind of parent, the entry screen opens only
            // if GarnetixUtils.checkAuth returns true.
            if (parentFragment == null) {
                /** если родительского фрагмента нет,
                 * результат возвращается в активити */
                context.onActivityResult(SERVICES_CODE, Activity.RESULT_OK, intent)
                context.popBackStack()
            } else {
                if (GarnetixUtils.checkAuth(childFragmentManager)) {
                    startEntryActivity()
                    destroyManually(false)
                }
            }
        }
    }

    private fun startEntryActivity() {
        Intent(activity, EntryActivity::class.java).let {
            /** перед тем как открыть экран записи */
            it.putExtra("toolbar_color", context.toolbarColor)
            it.putExtra("beauty_shop", company)
            // master_id can be written twice and the later putExtra replaces the earlier one, so a
            // company with isWorker and workerID 12 opened with workerId 5 sends 5.
            if (company?.isWorker == true) it.putExtra("master_id", company?.workerID)
            it.putExtra("discount_id", discountId)
            if (workerId != 0) {
                it.putExtra("master_id", workerId)
            }
            it.putParcelableArrayListExtra("services", selectedItems)
            // Started from the activity, so the ENTRY_CREATED result is delivered to the
            // activity's onActivityResult rather than to this fragment.
            activity?.startActivityForResult(it, Garnetix.ENTRY_CREATED)
        }
    }

    private fun getSelectedItems(): ArrayList<Service> {
        // The local list shadows the field, hence this.serviceList in the lookup; like
        // setupAdapter, it throws if a selected id has no matching service.
        val serviceList = ArrayList<Service>()
        listAdapter
                ?.selectedItems?.forEach { integer ->
                    serviceList.add(this.serviceList.find { integer == it.id }!!)
                }
        return serviceList
    }

    override fun onPause() {
        super.onPause()
        // Keyboard and focus are dropped whenever the screen leaves the foreground.
        Garnetix.hideKeyboard(context)
        requireView().findViewById<EditText>(R.id.etServicesSearch)?.clearFocus()
    }

    /**
     * Retry from the error view reissues the same request with the same ids.
     */
    override fun onReloadView() = queryServices()

    companion object {

        // Request code used when the picks are handed straight to the host in onNextClick.
        const val SERVICES_CODE = 231

        // With a null company bsID becomes 0, and onResume falls back to string resources for the
        // title.
        fun newInstance(company: Company?): ServicesFragment {
            return ServicesFragment().apply {
                arguments = Bundle().apply {
                    putInt("bsID", company?.id ?: 0)
                    putParcelable("beauty_shop", company)
                }
            }
        }

        // Opens the list for one worker; master_id is read back as workerId, which takes priority
        // for the title and is sent with the request.
        fun newInstance(company: Company, workerID: Int, visible: Boolean): Fragment = ServicesFragment().apply {
            arguments = Bundle().apply {
                putParcelable("beauty_shop", company)
                putInt("bsID", company.id)
                putInt("master_id", workerID)
                putBoolean("visible", visible)
            }
        }

        // Opens the list for one discount, whose id is sent with the request and forwarded on
        // Next.
        fun newInstance(company: Company, discountId: Int): ServicesFragment = ServicesFragment().apply {
            arguments = Bundle().apply {
                putInt("bsID", company.id)
                putParcelable("beauty_shop", company)
                putInt("discount_id", discountId)
            }
        }
    }

    /**
     * Passed to CategoriesAdapter in onCreateAdapter: a tap on a service toggles its selection,
     * and a tap on info opens ServiceDescriptionFragment through the parent fragment.
     */
    interface OnServiceClickLister {
        fun onServicesClicked(service: Service)
        fun onInfoClicked(item: Service)
    }

}
