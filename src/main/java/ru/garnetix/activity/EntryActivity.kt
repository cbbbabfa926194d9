/*
 * Runs the screen that creates a booking entry. It reads the company, worker, services and mode
 * from intent extras, makes sure the company and its worker list are loaded, and then shows
 * CreateEntryWrapper with those values in a bundle. If the passed company has no titles, it first
 * reloads the company by id and then requests workers while the list is empty. Both requests run
 * on the io scheduler, deliver on the main thread and are held in compositeDisposable. An error
 * response or an exception hides the progress bar and shows the error view.
 */
package ru.garnetix.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.garnetix.R
import ru.garnetix.dialog.entry.EntryAttentionDialog
import ru.garnetix.fragment.wrapper.CreateEntryWrapper
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.BaseActivity
import ru.garnetix.migration.common.getParcelable
import ru.garnetix.migration.common.getParcelableArrayList
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Deal
import ru.garnetix.migration.entity.Service
import ru.garnetix.migration.entity.Worker

class EntryActivity : BaseActivity() {

    private var mainView: View? = null

    var workerList: ArrayList<Worker> = arrayListOf()

    /**
     * Read from the create_mode extra, 0 when absent; the launchers below fill it from their type
     * argument.
     */
    var createMode = 0
    private var entryID: Long = 0
    var company: Company? = null
    var moveRecordId: Long = 0

    var moveWorkerId: Int = 0
    var moveDate: String? = null
    var moveTime: String? = null

    /**
     * Set from the discount_id extra, so it stays 0 unless the screen was started through
     * getDiscountIntent.
     */
    var discountID: Int = 0

    override val layoutId: Int
        get() = R.layout.activity_screen

    private var workerID: Int = 0
    private var services: ArrayList<Service>? = null

    /**
     * Back is intercepted only while the wrapper is the visible top level; otherwise normal back
     * handling applies.
     */
    override fun onBackPressed() {
        if (isConstructorActive()) {
            showExitAddDialog()
        } else {
            super.onBackPressed()
        }
    }

    private fun showExitAddDialog() {
        EntryAttentionDialog().show(supportFragmentManager, "EntryAttentionDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        discountID = intent.getIntExtra("discount_id", 0)
        mainView = findViewById(R.id.root_view)
        createMode = intent.getIntExtra("create_mode", 0)
        entryID = intent.getLongExtra("entry_id", 0)
        company = intent.getParcelable("beauty_shop", Company::class.java)
        workerID = intent.getIntExtra("master_id", 0)
        services = intent.getParcelableArrayList("services", Service::class.java)

        // Every branch below ends by hiding this, either when the wrapper or the empty hint is
        // shown or inside showError.
        showProgressBar()
        // A company with titles is used as loaded; otherwise only its id is used, to fetch it
        // again before the workers.
        if (company?.titles != null) {
            start()
        } else {
            execute()
        }
    }

    private fun start() {
        // An empty list triggers the worker request; a filled one goes straight to the wrapper.
        if (workerList.isEmpty()) {
            executeQuery()
        } else {
            hideProgressBar()
            replaceFragmentWithoutStack(CreateEntryWrapper.newInstance(createCreateBundle()))
        }
    }

    private fun executeQuery() {
        compositeDisposable.add(
            RepositoryImpl.getInstance().apiLoadWorkers(companyId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe( { response ->
                    if(response.isError) { showError(); return@subscribe }
                    hideProgressBar()
                    // Sorted by category so the bundle carries workers in that order, e.g.
                    // categories 3, 1, 2 become 1, 2, 3.
                    workerList = ArrayList(response.data.sortedBy { it.category })
                    // No workers shows the error view with a "no workers available" hint instead
                    // of the wrapper.
                    if(workerList.isEmpty()) {
                        mainView?.findViewById<ErrorView>(R.id.view_error)?.visibility = View.VISIBLE
                        mainView?.let { tvMessage ->
                            tvMessage.findViewById<TextView>(R.id.tv_message)?.setText(R.string.hint_all_workers_is_not_available)
                        }
                    } else {
                        replaceFragmentWithoutStack(CreateEntryWrapper.newInstance(createCreateBundle()))
                    }
                }, { e ->
                    e.message
                    showError()
                }))
    }

    private fun execute() {
        compositeDisposable.add(
            RepositoryImpl.getInstance().apiLoadCompany(company?.id ?: 0)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe( { response ->
                    if(response.isError) { showError(); return@subscribe }
                    // Replaces the partial company, so start and companyId use the loaded one.
                    company = response.data
                    start()
                }, { e ->
                    e.message
                    showError()
                }))
    }

    private fun showError() {
        hideProgressBar()
        mainView?.findViewById<ErrorView>(R.id.view_error)?.visibility = View.VISIBLE
    }

    /**
     * True only if the wrapper fragment exists, is visible and its child back stack is empty; with
     * child entries, back goes to super.onBackPressed.
     */
    private fun isConstructorActive(): Boolean {
        val fragment = findFragmentByTag("CreateEntryWrapper")
        return if (fragment != null) {
            if (fragment.childFragmentManager.backStackEntryCount > 0) {
                false
            } else {
                fragment.isVisible
            }
        } else {
            false
        }
    }

    /**
     * Keys repeat the intent extra names, plus worker_list with the sorted workers.
     */
    private fun createCreateBundle(): Bundle {
        val b = Bundle()
        b.putParcelable("beauty_shop", company)
        b.putLong("entry_id", entryID)
        b.putInt("master_id", workerID)
        b.putParcelableArrayList("services", services)
        b.putParcelableArrayList("worker_list", workerList)
        return b
    }

    /**
     * 0 when no company is set.
     */
    val companyId: Int
        get() = company?.id ?: 0

    /**
     * First worker with a matching id, or null when none matches or the list is still empty.
     */
    fun getWorkerById(workerId: Int): Worker? {
        return workerList.firstOrNull { it.id == workerId }
    }

    companion object {
        const val RETRY_MODE = 12
        const val FROM_WORKER = 22
        const val MOVE_MODE = 32
        const val FROM_SERVICE = 33

        /**
         * Plain launch: no create_mode extra, so onCreate reads mode 0; master_id comes from the
         * company's workerID.
         */
        @JvmStatic
        fun getIntent(context: BaseActivity, company: Company?): Intent {
            val intent = Intent(context as Context, EntryActivity::class.java)
            intent.putExtra("toolbar_color", context.toolbarColor)
            intent.putExtra("beauty_shop", company)
            intent.putExtra("master_id", company?.workerID)
            return intent
        }

        /**
         * Launch with an explicit mode, such as one of the constants above, and no master_id, so
         * workerID reads 0.
         */
        @JvmStatic
        fun getIntent(context: BaseActivity, company: Company?, type: Int): Intent {
            val intent = Intent(context as Context, EntryActivity::class.java)
            intent.putExtra("toolbar_color", context.toolbarColor)
            intent.putExtra("beauty_shop", company)
            intent.putExtra("create_mode", type)
            return intent
        }

        @JvmStatic
        fun getDiscountIntent(
            context: BaseActivity,
            discount: Deal,
            workerId: Int,
            type: Int,
            services: ArrayList<Service>
        ): Intent {
            val intent = Intent(context as Context, EntryActivity::class.java)
            intent.putExtra("discount_id", discount.id)
            intent.putExtra("beauty_shop", discount.company)
            // master_id comes from the company only when it is a worker; e.g. a worker company
            // with workerID 5 gives 5.
            if (discount.company != null && discount.company!!.isWorker) intent.putExtra(
                "master_id",
                discount.company?.workerID
            )
            intent.putExtra("create_mode", type)
            // A nonzero workerId overrides the company value: with workerId 7 the example above
            // becomes 7, and with 0 it stays 5.
            if (workerId != 0) intent.putExtra("master_id", workerId)
            intent.putParcelableArrayListExtra("services", services)
            return intent
        }
    }
}
