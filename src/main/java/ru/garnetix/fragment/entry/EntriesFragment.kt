/*
 * Shows the user's appointments in a two-page pager, with the future list at index 0 and the past
 * list at index 1, and routes activity results and push-driven reloads to the matching page. The
 * lazily built adapter holds both child fragments, and every forward goes through adapter.getItem
 * by index. isFutureChecked follows the selected page and controls whether the archive clear menu
 * item is shown and acts. For signed-out users a login prompt is made visible, and the badge reset
 * is skipped. The view bindings exist only between onCreateView and onDestroyView.
 */
package ru.garnetix.fragment.entry

import android.app.Activity.RESULT_OK
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.LoginActivity
import ru.garnetix.adapter.SimplePagerAdapter
import ru.garnetix.databinding.FragmentEntriesPageBinding
import ru.garnetix.databinding.MessageNoAuthEntriesBinding
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AnalyticsHelper

class EntriesFragment : BaseAppFragment(), View.OnClickListener {
    companion object {
        /**
         * Request code whose results go to the future list with RESULT_OK forced, whatever result
         * code actually arrived.
         */
        const val ENTRIES_CODE = 2123
    }

    private var binding: FragmentEntriesPageBinding? = null
    private var messageNoAuthEntriesBinding: MessageNoAuthEntriesBinding? = null
    override val viewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    /**
     * True while page 0 is shown; it starts true to match the pager's first page.
     */
    private var isFutureChecked = true

    /**
     * Built once, on first use; the order of the list fixes the indices, 0 for FutureEntries and 1
     * for PastEntries, that every getItem call below relies on.
     */
    private val adapter by lazy {
        SimplePagerAdapter(
            childFragmentManager,
            mutableListOf<Fragment>().apply {
                add(FutureEntries())
                add(PastEntries())
            },
        )
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title comes back when the user returns to this screen.
        context.setCurrentTitle(
            Garnetix.getStr(R.string.my_entries)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBottomNavigationEnabled(true)
        // Titles are given in the same order as the fragments, so each tab label matches its page.
        adapter.setTitles(
            mutableListOf(
                Garnetix.getStr(R.string.my_entries),
                Garnetix.getStr(R.string.past_visit)
            )
        )
    }

    private fun executePushEntry(entryID: Long, type: String?) {
        viewModel.executeQuery(viewModel.repository.apiLoadAppointment(entryID), {
            // Failed loads are dropped without any message, and the failure callback below is
            // empty as well.
            if (it.isError) return@executeQuery
            val intent = Intent().apply {
                putExtra("entry", it.data)
            }
            // forward the loaded entry to the affected list(s) depending on the push type
            if (type == "ir")
            {
                // For "ir" a deleted entry is inserted into the past list, any other entry into
                // the future list; a type other than ir, dr or ur changes nothing.
                adapter.getItem(if (it.data.isDeleted) 1 else 0).onActivityResult(
                    AbsEntries.INSERT,
                    RESULT_OK,
                    intent
                )
            }
            // For "dr" both lists are told: the future list gets DELETE and the past list gets
            // INSERT, with the same loaded entry.
            if (type == "dr")
            {
                adapter.getItem(0).onActivityResult(AbsEntries.DELETE, RESULT_OK, intent)
                adapter.getItem(1).onActivityResult(AbsEntries.INSERT, RESULT_OK, intent)
            }
            if (type == "ur")
            {
                // Same choice as for "ir": an update for an entry whose isDeleted is true goes to
                // PastEntries, otherwise to FutureEntries.
                adapter.getItem(if (it.data.isDeleted) 1 else 0).onActivityResult(
                    AbsEntries.UPDATE,
                    RESULT_OK,
                    intent
                )
            }
        }, {})
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)

        // The menu is inflated into the host toolbar, while visibility is set through the menu
        // passed in.
        context.toolbar.inflateMenu(R.menu.archive_menu)
        // The clear item is shown only on the past page; the pager listener invalidates the menu
        // so this runs again on every page change.
        menu.findItem(R.id.archive_clear).isVisible = !isFutureChecked
        // Any item click while the past page is selected opens the clear dialog; the listener
        // returns false in every case.
        context.toolbar.setOnMenuItemClickListener {
            if (!isFutureChecked) {
                (adapter.getItem(1) as PastEntries).showClearDialog()
            }
            false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Sent each time the view is created, so a recreated view is reported again.
        AnalyticsHelper.sendView("Записи", this)
        binding = FragmentEntriesPageBinding.inflate(inflater, container, false)
        // The login prompt is an included layout, kept apart so onViewCreated can wire its button
        // and toggle its visibility.
        messageNoAuthEntriesBinding = binding!!.authLayout
        return binding!!.root
    }

    fun showAuthLayout() {
        // view!! throws if this is called while no view exists.
        view!!.findViewById<View>(R.id.auth_layout).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.entries_layout).visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageNoAuthEntriesBinding?.authButton?.setOnClickListener(this)
        binding?.indicator?.setBackgroundColor(context.toolbarColor)
        binding?.pager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Only position 0 counts as the future page; position 1 sets this to false.
                isFutureChecked = position == 0
                context.supportInvalidateOptionsMenu()
            }
        })
        binding?.pager?.adapter = adapter
        binding?.indicator?.setupWithViewPager(binding?.pager)

        // The "journal" badge reset is sent only for signed-in users, and its result is ignored.
        if (Preferences.getInstance().isUserAuthenticated) readBadges()
        messageNoAuthEntriesBinding
            ?.root
            ?.visibility = if (!Preferences.getInstance().isUserAuthenticated) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results without an Intent are dropped entirely, including those for ENTRIES_CODE and
        // ENTRY_UPDATED.
        if (data == null) {
            return
        }

        if (requestCode == ENTRIES_CODE) {
            adapter.getItem(0).onActivityResult(ENTRIES_CODE, RESULT_OK, data)
        }

        // Unlike ENTRIES_CODE, this forward passes the real result code.
        if (requestCode == Garnetix.ENTRY_UPDATED) {
            adapter.getItem(0).onActivityResult(requestCode, resultCode, data)
        }

        when (requestCode) {
            AbsEntries.UPDATE, AbsEntries.INSERT, AbsEntries.DELETE -> {
                // A missing entry_id becomes 0, and a missing type is null, which matches none of
                // the push branches.
                val entryID = data.getLongExtra("entry_id", 0)
                val type = data.getStringExtra("type")
                executePushEntry(entryID, type)
            }
        }
    }

    private fun readBadges() {
        viewModel.executeQuery(viewModel.repository.apiResetBadge("journal"), {
        }, {})
    }

    override fun onClick(view: View) {
        if (view.id == R.id.auth_button) {
            // Started through context with request code 1, not through this fragment's own
            // startActivityForResult.
            context.startActivityForResult(
                Intent(context, LoginActivity::class.java),
                1
            )
        }
    }

    fun delete(entryID: Long) {
        // hideProgressDialog is called only on the success path below.
        showProgressDialog()
        val fragment = this
        viewModel.executeQuery(viewModel.repository.apiCancelAppointment(entryID), {
            if (it.isError) {
                fragment.viewModel.onError(it.error)
                return@executeQuery
            }

            fragment.hideProgressDialog()
            (fragment.adapter.getItem(0) as FutureEntries?)?.deleteItem()
        }, {
            viewModel.onError(it)
        })
    }

    private fun showAlertDialog(message: String) {
        AlertDialog.Builder(context)
            .setTitle(R.string.attention)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }
            .create()
            .show()
    }

    //update list in fragments
    fun update() {
        (adapter.getItem(0) as AbsEntries?)?.update()
        (adapter.getItem(1) as AbsEntries?)?.update()
    }

    //clear list in fragments
    fun clear() {
        (adapter.getItem(0) as AbsEntries?)?.clear()
        (adapter.getItem(1) as AbsEntries?)?.clear()
    }

    override fun onDestroyView() {
        // The bindings are cleared before super, while the adapter and its child fragments stay,
        // since they belong to the fragment and not to its view.
        binding = null
        messageNoAuthEntriesBinding = null
        super.onDestroyView()
    }
}
