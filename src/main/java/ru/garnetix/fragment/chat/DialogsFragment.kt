package ru.garnetix.fragment.chat

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.adapter.chat.DialogsAdapter
import ru.garnetix.databinding.FragmentListDialogsBinding
import ru.garnetix.fragment.wrapper.ChatWrapper
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.getParcelable
import ru.garnetix.migration.common.getParcelableArrayList
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.Dialog
import ru.garnetix.migration.entity.Message
import ru.garnetix.migration.entity.retrofit.request.DialogRequest
import ru.garnetix.migration.entity.retrofit.request.DialogsRequest
import ru.garnetix.migration.entity.retrofit.response.DialogCreateResponse
import ru.garnetix.migration.entity.retrofit.response.DialogsResponse
import ru.garnetix.migration.entity.retrofit.response.MessageResponse
import ru.garnetix.migration.entity.retrofit.response.MessagesBadgeResponse
import ru.garnetix.migration.util.BadgesHolder
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.Paging

class DialogsFragment : BaseAppFragment(), ErrorView.ErrorListener {

    private var dialogs: ArrayList<Dialog> = ArrayList()
    private var hasFavorites: Boolean = false
    private var binding: FragmentListDialogsBinding? = null
    private var paging: Paging? = null
    private var headersObserver: RecyclerView.AdapterDataObserver? = null

    override fun getContext(): GarnetixActivity {
        return activity as GarnetixActivity
    }

    override fun onStart() {
        super.onStart()

        // Reload from scratch when the app returns from the background.
        if ((getContext().application as Garnetix).fromBackground()) {
            loadDialogsBackground()
        }
    }

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    private val dialogsAdapter: DialogsAdapter by lazy { DialogsAdapter(createDialogClick()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentListDialogsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RelativeLayout>(R.id.dialogs_layout).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rvDialogs).adapter = dialogsAdapter

        // `paging` is created in `onCreate`, which runs before this method.
        paging?.bindRecyclerView(requireView().findViewById(R.id.rvDialogs))

        val stickyRecyclerHeadersDecoration: StickyRecyclerHeadersDecoration = StickyRecyclerHeadersDecoration(dialogsAdapter)
        requireView().findViewById<RecyclerView>(R.id.rvDialogs).addItemDecoration(stickyRecyclerHeadersDecoration)
        // Recompute the sticky headers whenever the list content changes
        val observer = object : RecyclerView.AdapterDataObserver() {
            // Only whole-list change notifications invalidate the headers.
            override fun onChanged() {
                stickyRecyclerHeadersDecoration.invalidateHeaders()
            }
        }
        headersObserver?.let { dialogsAdapter.unregisterAdapterDataObserver(it) }
        headersObserver = observer
        dialogsAdapter.registerAdapterDataObserver(observer)

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_dialogs).setOnRefreshListener { this.loadDialogsBackground() }
        // Redisplays dialogs already held in memory when the view is recreated.
        refreshList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsHelper.sendView("Диалоги", this)
        setHasOptionsMenu(true)
        // The paging cursor is the last loaded dialog's `updated` divided by 1000, or 0 when
        // nothing is loaded yet. For example, updated = 5500 sends 5. A timestamp of 0 always
        // means the first page.
        paging = Paging { _, _ ->
            val timestamp: Long = if (dialogs.isEmpty())
                0
            else {
                (dialogs[dialogs.size - 1].updated)
            }
            loadDialogs(timestamp / 1000)
        }
        paging?.setLimit(20)
    }

    private fun createDialogClick(): SimpleItemClickListener {
        return SimpleItemClickListener { _, position ->
            val args = Bundle()
            args.putInt("dialog_id", dialogs[position].id)
            startChat(args)
        }
    }

    private fun startChat(args: Bundle) {
        parent.replaceFragment(ChatWrapper.newInstance(args))
    }

    override fun onResume() {
        super.onResume()
        getContext().setCurrentTitle(Garnetix.getStr(R.string.dialogs_title))
    }

    fun requestDialogBadge() {
        val single = viewModel.repository.apiLoadChatBadge("client")
        viewModel.executeQuery(single, { result: MessagesBadgeResponse ->
            setupBadges(result.data)
            dialogsAdapter.notifyDataSetChanged()
        }, { })
    }

    private fun setupBadges(badgeData: MessagesBadgeResponse.MessagesBadgeData) {
        // A dialog missing from the badge map is reset to 0, so stale counts do not survive.
        for (dialog in dialogs) {
            if (badgeData.dialogBadges.containsKey(dialog.id)) {
                val badges = badgeData.dialogBadges[dialog.id]
                dialog.badges = badges!!.toInt()
            } else {
                dialog.badges = 0
            }
        }

        BadgesHolder.updateBadgesChat(badgeData.count)
    }

    private fun loadDialogs(timestamp: Long) {
        // The progress bar shows only for the first page, so loading later pages stays silent.
        if (timestamp == 0L) {
            viewModel.showProgressBar()
        }

        val single = RepositoryImpl.getInstance().apiLoadDialogs(DialogsRequest(timestamp, false), 3)
        viewModel.executeQuery(single, { result: DialogsResponse ->
            viewModel.hideProgressBar()

            if (result.isError) {
                viewModel.onPagingError(result.error, timestamp == 0L)
                return@executeQuery
            }

            val list: ArrayList<Dialog> = ArrayList()
            for (e in result.data.favorites) {
                e.isFavorite = true
                // This stays true once any page carried favorites; `sortDialogs` recomputes the
                // flag from the current list.
                hasFavorites = true
            }
            list.addAll(result.data.favorites)
            list.addAll(result.data.dialogs)

            dialogsAdapter.hasFavorites = hasFavorites

            // Only regular dialogs count toward the page limit of 20, so favorites never end
            // paging early.
            paging?.updateState(result.data.dialogs.size)

            // The first page (timestamp 0) replaces the list; later pages append to both the
            // adapter and `dialogs`.
            if (timestamp == 0L) {
                dialogs = list
                dialogsAdapter.setAll(list)
            } else {
                dialogsAdapter.addAll(list)
                dialogs.addAll(list)
            }
            setupLayouts()

            val refreshLayout: SwipeRefreshLayout? = requireView().findViewById(R.id.refresh_dialogs)
            if (refreshLayout != null && refreshLayout.isRefreshing) refreshLayout.isRefreshing = false
        }, { e ->
            viewModel.onPagingError(e, timestamp == 0L)
        })
    }

    private fun loadDialogsBackground() {
        // Paging is reset and the list cleared before loading, so the reload takes the first-page
        // path and replaces everything.
        if (paging != null) paging!!.reset()
        dialogs = ArrayList()
        dialogsAdapter.clear()
        loadDialogs(0)
    }

    /**
     * Favorites come first, then the rest, each newest first. `dialogs` becomes a new list, so the
     * adapter shows the new order only after `setAll`, as in `refreshList`.
     */
    private fun sortDialogs() {
        val favorites: ArrayList<Dialog> = ArrayList()
        val another: ArrayList<Dialog> = ArrayList()
        for (dialog in dialogs) {
            if (dialog.isFavorite) favorites.add(dialog) else another.add(dialog)
        }

        dialogsAdapter.hasFavorites = !favorites.isEmpty()

        sortByDateFavorites(favorites)
        sortByDateOther(another)

        dialogs = ArrayList()
        dialogs.addAll(favorites)
        dialogs.addAll(another)
    }

    private fun sortByDateOther(other: ArrayList<Dialog>) {
        // An ascending sort followed by a reverse gives descending order. Among equal `updated`
        // values, the later entry ends up first.
        other.sortWith { o1, o2 -> o1.updated.compareTo(o2.updated) }

        other.reverse()
    }

    private fun sortByDateFavorites(favorites: ArrayList<Dialog>) {
        favorites.sortWith { o1, o2 -> o1.updated.compareTo(o2.updated) }

        favorites.reverse()
    }

    /**
     * The checks are independent `if`s, and each request code selects one handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == MESSAGE_RECEIVED_CODE) onMessageReceived(data)

        if (requestCode == DIALOGS_RECEIVED_CODE) onDialogsCodeReceived(data)

        if (requestCode == FAV_CODE) changeFavorite(data)

        if (requestCode == UPDATE_LAST_MESSAGE) onUpdateDialogReceived(data)

        if (requestCode == CHAT_CODE) onReadMessageReceived(data)

        if (requestCode == ADD_DIALOG) onAddDialogReceived(data)

        if (requestCode == UPDATE_DIALOG) onUpdateDialog(data)

        if (requestCode == REQUEST_BADGES) requestDialogBadge()

        if (requestCode == WRITING_REQUEST) {
            // This branch needs a non-null `data`.
            val dialogId: Int = data!!.getIntExtra("dialog_id", 0)
            dialogsAdapter.postWriting(dialogId)
        }
    }

    private fun changeFavorite(data: Intent?) {
        // A missing extra gives id 0, and `favorite` defaults to false.
        val dialogId: Int? = data?.getIntExtra("dialog_id", 0)
        val fav: Boolean? = data?.getBooleanExtra("favorite", false)

        for (dialog in dialogs) {
            val id: Int = dialog.id
            if (dialogId != null && id == dialogId) {
                dialog.isFavorite = fav == true
            }
        }

        sortDialogs()
    }

    private fun onUpdateDialog(data: Intent?) {
        val updatedDialog: Dialog? = data?.getParcelable("dialog", Dialog::class.java)
        val messages: ArrayList<Message> = data?.getParcelableArrayList("messages", Message::class.java) ?: ArrayList()

        var isOld = false

        if (updatedDialog != null) {
            // When a dialog is present, `messages` must hold at least one entry; an empty list
            // throws here.
            updatedDialog.message = messages[0]

            val oldDialogId: Int = updatedDialog.id
            for (i in 0 until dialogs.size) {
                val dialog = dialogs[i]
                val dialogId: Int = dialog.id

                // An existing dialog with the same id is replaced; otherwise the dialog is
                // appended below.
                if (dialogId == oldDialogId) {
                    dialogs[i] = updatedDialog
                    sortDialogs()

                    refreshList()

                    isOld = true
                    break
                }
            }
        }

        if (!isOld) {
            if (updatedDialog != null) dialogs.add(updatedDialog)
            sortDialogs()
            refreshList()
        }
    }

    private fun onAddDialogReceived(data: Intent?) {
        val dialog: Dialog? = data?.getParcelable("dialog", Dialog::class.java)
        if (dialog != null) dialogs.add(dialog)

        sortDialogs()
        refreshList()
    }

    private fun onReadMessageReceived(data: Intent?) {
        requestDialogBadge()

        val messages: ArrayList<Int> = data?.getIntegerArrayListExtra("messages_id") ?: ArrayList()
        val dialogId: Int? = data?.getIntExtra("dialog_id", 0)

        for (dialog in dialogs) {
            val id: Int = dialog.id
            if (dialogId != null && id == dialogId) {
                // `return` leaves the whole method, not just this iteration.
                val message: Message = dialog.message ?: return

                // Only an unread last message sent by this user is marked read, and only if its id
                // is in the received list.
                if (message.isFromMe && !message.read && messages.contains(message.id)) {
                    message.read = true
                    dialogsAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun onUpdateDialogReceived(data: Intent?) {
        val message: Message? = data?.getParcelable("message", Message::class.java)
        val updatedDialog: Dialog? = data?.getParcelable("dialog", Dialog::class.java)

        // Without a dialog extra, id 0 is used. It usually matches nothing, so the dialog is
        // fetched as new.
        val dialogID: Int = if (updatedDialog != null) {
            updatedDialog.id
        } else 0

        updateMessage(message, dialogID)
    }

    private fun updateMessage(message: Message?, dialogID: Int) {
        for (dialog in dialogs) {
            if (dialog.id == dialogID) {
                // Whenever a dialog matches, `message` must be non-null.
                dialog.updated = message!!.added
                dialog.message = message
                sortDialogs()
                return
            }
        }

        // An unknown id is loaded from the server and appended as a new dialog.
        loadData(dialogID, CREATE_DIALOG)
    }

    private fun onDialogsCodeReceived(data: Intent?) {
        val mode: Int? = data?.getIntExtra("mode", 0)
        val dialogID: Int = data?.getIntExtra("dialog_id", 0) ?: 0

        if (mode != null && mode == CREATE_DIALOG) {
            loadData(dialogID, mode)
        }

        if (mode != null && mode == EXIT_DIALOG) {
            // Removes every dialog with this id; a missing id leaves the list unchanged.
            dialogs.removeIf { it.id == dialogID }
            refreshList()
        }

        if (mode != null && mode == CHANGE_DIALOG) {
            loadData(dialogID, mode)
        }
    }

    private fun loadData(dialogID: Int, mode: Int) {
        val single = RepositoryImpl.getInstance().apiLoadDialog(DialogRequest(dialogID, false, false, true, 0,0))
        viewModel.executeQuery(single, { result: DialogCreateResponse ->
            if (result.isError) {
                viewModel.onError(result.error)
                return@executeQuery
            }

            val updatedDialog: Dialog = result.data.dialog

            // CREATE_DIALOG appends. Any other mode replaces the entry with the same id, and adds
            // nothing if none matches.
            if (mode == CREATE_DIALOG) {
                dialogs.add(updatedDialog)
            } else updateDialog(updatedDialog)

            sortDialogs()
            refreshList()
        }, { e -> viewModel.onError(e) })
    }

    private fun refreshList() {
        dialogsAdapter.setAll(dialogs)
        setupLayouts()
    }

    private fun setupLayouts() {
        // Exactly one of the empty view and the list is visible, depending on whether `dialogs` is
        // empty.
        val emptyLayout: RelativeLayout? = requireView().findViewById(R.id.empty_layout)
        emptyLayout?.setVisibility(if (dialogs.isEmpty()) View.VISIBLE else View.GONE)

        val dialogsLayout: RelativeLayout? = requireView().findViewById(R.id.dialogs_layout)
        dialogsLayout?.setVisibility(if (dialogs.isEmpty()) View.GONE else View.VISIBLE)
    }

    private fun updateDialog(updatedDialog: Dialog) {
        for (i in 0 until dialogs.size) {
            val dialog = dialogs[i]

            if (dialog.id == updatedDialog.id) {
                dialogs[i] = updatedDialog
                break
            }
        }
    }

    private fun onMessageReceived(data: Intent?) {
        // `data` is required here. A new message is fetched only while the fragment is visible.
        val messageId: Int = data!!.getIntExtra("message", 0)
        val dialogId: Int = data.getIntExtra("dialog_id", 0)

        if (isVisible) loadSingleMessage(messageId, dialogId)
    }

    private fun loadSingleMessage(messageId: Int, dialogId: Int) {
        val single = viewModel.repository.apiGetMessage(messageId)
        viewModel.executeQuery(single, { result: MessageResponse ->
            if (result.isError) {
                viewModel.onError(result.error)
                return@executeQuery
            }

            MediaPlayer.create(getContext(), R.raw.hangouts_message)?.apply {
                setOnCompletionListener { it.release() }
                start()
            }

            // Badges are re-fetched only for incoming messages; own messages do not change unread
            // counts.
            if (!result.data.isFromMe) requestDialogBadge()

            updateMessage(result.data, dialogId)
            refreshList()
            dialogsAdapter.stopWrite(dialogId)
        }, { e -> viewModel.onError(e) })
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onReloadView() {
        loadDialogs(0)
    }

    companion object {
        /**
         * Request codes dispatched in `onActivityResult`.
         */
        private const val MESSAGE_RECEIVED_CODE = 888
        private const val DIALOGS_RECEIVED_CODE = 999

        /**
         * Values of the "mode" extra read in `onDialogsCodeReceived`.
         */
        const val CREATE_DIALOG = 45
        const val CHANGE_DIALOG = 32
        const val EXIT_DIALOG = 56

        const val ADD_DIALOG = 31123
        private const val CHAT_CODE = 131
        const val UPDATE_DIALOG = 2313112

        private const val WRITING_REQUEST = 123141

        const val UPDATE_LAST_MESSAGE = 333
        const val FAV_CODE = 222

        const val REQUEST_BADGES = 112
    }
}
