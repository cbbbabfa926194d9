/*
 * Shows the user's past appointments as a paged list and handles clearing the whole archive or
 * hiding one entry. Paging drives loading: its callback runs query, which asks the repository for
 * the page at the current limit and offset and appends the result to both entries and the adapter.
 * Destructive actions go through DeleteDialog, whose confirmation returns through
 * onActivityResult, where the request code chooses between clearing everything and hiding the
 * clicked entry. entries and the adapter are updated together on each load, clear and removal, and
 * the empty-list message follows entries.
 */
package ru.garnetix.fragment.entry

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.dialog.DeleteDialog
import ru.garnetix.fragment.wrapper.ChatWrapper
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.GarnetixService
import ru.garnetix.migration.entity.Entry
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.Paging

class PastEntries : AbsEntries(), ErrorView.ErrorListener {

    companion object {
        /**
         * Request code given to the hide-entry dialog through setCustomCode and matched in
         * onActivityResult to tell it apart from the clear-archive confirmation.
         */
        private const val REMOVE_ENTRY = 21335
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    private lateinit var paging: Paging

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendView("Архив", this)
        // Both callback arguments are ignored; each page request from paging just calls query,
        // which reads limit and offset back from paging itself.
        paging = Paging { _, _ -> query() }
    }

    fun query() {
        viewModel.executeQuery(
            (RepositoryImpl.getInstance() as GarnetixService).apiLoadAppointments(paging.limit, paging.offset, 1),
            {
                if (it.isError) {
                    viewModel.onPagingError(it.error, entries.isEmpty())
                    return@executeQuery
                }

                hideErrorView()
                hideProgressBar()

                // Each page is appended rather than replacing earlier ones, so entries holds
                // everything loaded since the last update.
                it.data.list.also { data ->
                    entries.addAll(data)
                    // Paging is told how many items this page returned, after entries has already
                    // grown by that same count.
                    paging.updateState(data.size)
                    adapter.addItems(data)
                    messageEmptyEntriesBinding?.root?.visibility = if (entries.isEmpty()) View.VISIBLE else View.GONE
                }
            },
            {
                viewModel.onPagingError(it, entries.isEmpty())
            }
        )
    }

    fun showClearDialog() {
        val deleteDialog = DeleteDialog()
        deleteDialog.setHeader(Garnetix.getStr(R.string.attention))
        deleteDialog.setMessage(Garnetix.getStr(R.string.hint_clear_archive))
        deleteDialog.show(childFragmentManager, "DeleteDialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Confirmation of the dialog opened by showClearDialog
        if (requestCode == DeleteDialog.DELETE_RESULT) {
            viewModel.executeQuery(
                viewModel.repository.apiClearArchive(),
                {
                    if (it.isError) {
                        viewModel.onError(it.error)
                        return@executeQuery
                    }

                    entries.clear()
                    adapter.clear()

                    // entries was just cleared, so this always shows the empty-list message.
                    messageEmptyEntriesBinding?.root?.visibility = if (entries.isEmpty()) View.VISIBLE else View.GONE
                },
                {
                    viewModel.onError(it)
                }
            )
        }

        if (requestCode == REMOVE_ENTRY) {
            // The id is read before the request and the entry with that id is removed on
            // success, wherever it sits in the list when the response arrives.
            val id = entries[clickedPosition].id
            viewModel.executeQuery(
                RepositoryImpl.getInstance().apiHideEntry(id),
                {
                    if (it.isError) {
                        viewModel.onError(it.error)
                        return@executeQuery
                    }

                    entries.removeAll { e -> e.id == id }
                    // The adapter is refilled from the whole of entries rather than told about a
                    // single removal.
                    adapter.setEntries(entries)

                    // Only the empty case is handled; if items remain, the message keeps whatever
                    // visibility it had.
                    if (entries.isEmpty()) messageEmptyEntriesBinding!!.root.visibility = View.VISIBLE
                },
                {
                    viewModel.onError(it)
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.future_visit_list).apply {
            adapter = this@PastEntries.adapter
            // The list keeps the future_visit_list id but is switched into past mode through
            // setPast.
            this@PastEntries.adapter.setPast(true)

            // Paging is attached to the list only for an authenticated user.
            if (Preferences.getInstance().isUserAuthenticated) {
                paging.bindRecyclerView(this)
                // When the fragment already holds entries from earlier loads, for example after
                // its view is rebuilt, they are pushed back into the adapter and the list is made
                // visible.
                if (entries.isNotEmpty()) {
                    visibility = View.VISIBLE
                    this@PastEntries.adapter.setEntries(entries)
                }
            }
        }
    }

    override fun itemClick(position: Int) {}

    /**
     * Full reload: paging is reset and both entries and the adapter are emptied before load, so
     * the first page fetched lands in empty lists.
     */
    override fun update() {
        paging.reset()
        entries.clear()
        adapter.clear()
        adapter.notifyDataSetChanged()
        paging.load()
    }

    override fun openCompanyFragment(entry: Entry?) {
        val company = entry?.company
        // A null entry or company does nothing; otherwise the company screen is opened through
        // parent?.parent.
        company?.apply {
            parent?.parent?.replaceFragment(CompanyWrapper.newInstance(id, companyName))
        }
    }

    override fun openChat(args: Bundle?) {
        // Null args does nothing; otherwise the chat screen is opened the same way as the company
        // screen.
        args?.also {
            parent?.parent?.replaceFragment(ChatWrapper.newInstance(it))
        }
    }

    override fun cancelEntry(entry: Entry?) {
        // The entry argument is not used; the entry to hide is taken later in onActivityResult
        // from clickedPosition.
        val deleteDialog = DeleteDialog().apply {
            setCustomCode(REMOVE_ENTRY)
            setHeader(Garnetix.getStr(R.string.attention))
            setMessage(Garnetix.getStr(R.string.hint_delete_entry_archive))
        }
        deleteDialog.show(childFragmentManager, "DeleteDialog")
    }

    override fun onReloadView() {
        // Retry from the error view runs the same full reload as update.
        update()
    }
}
