/*
 * Shows one chat conversation. It builds the message list from fragment arguments or loads the
 * dialog from the server, pages in older history as the user nears the top, marks visible incoming
 * messages as read, and sends new messages with optional uploaded images. Every server call goes
 * through viewModel.executeQuery, with a success lambda that checks isError and a separate failure
 * lambda. Events from other screens (pushes, read receipts, deletions, favorites, typing, exit
 * confirmation, picked images) arrive through onActivityResult and are dispatched by request code.
 * The local messages list and ChatAdapter are updated side by side, and a custom toolbar view is
 * inflated into the host toolbar on resume and removed on pause.
 */
package ru.garnetix.fragment.chat

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Shader
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.chat.ChatAdapter
import ru.garnetix.adapter.chat.MessageGalleryAdapter
import ru.garnetix.databinding.FragmentChatBinding
import ru.garnetix.dialog.DeleteDialog
import ru.garnetix.dialog.ErrorDialog
import ru.garnetix.fragment.AlbumFragment
import ru.garnetix.fragment.wrapper.DialogsWrapper
import ru.garnetix.listener.PhotoClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.TileDrawable
import ru.garnetix.migration.common.compat.RootViewDeferringInsetsCallback
import ru.garnetix.migration.common.compat.TranslateDeferringInsetsAnimationCallback
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.common.getParcelable
import ru.garnetix.migration.common.getParcelableArrayList
import ru.garnetix.migration.common.getParcelableArrayListExtra
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.network.FileLoader
import ru.garnetix.migration.entity.ChatUser
import ru.garnetix.migration.entity.Dialog
import ru.garnetix.migration.entity.Message
import ru.garnetix.migration.entity.ServerImage
import ru.garnetix.migration.entity.retrofit.request.DialogCreateRequest
import ru.garnetix.migration.entity.retrofit.request.DialogRequest
import ru.garnetix.migration.entity.retrofit.request.MessagesRequest
import ru.garnetix.migration.entity.retrofit.request.ReadMessagesRequest
import ru.garnetix.migration.entity.retrofit.request.SendMessageRequest
import ru.garnetix.migration.util.CropUtil
import ru.garnetix.migration.util.KeyboardUtil
import ru.garnetix.service.DownloadService
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.FileUtils
import ru.garnetix.util.PermissionUtils
import ru.garnetix.util.TypingFromManager
import ru.garnetix.util.TypingToManager
import java.io.Serializable

class ChatFragment : BaseAppFragment(), View.OnClickListener, ErrorView.ErrorListener {

    /**
     * Supplies the repository, executeQuery and the progress and error hooks that every request in
     * this fragment goes through.
     */
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    /**
     * Built on first use, so a single adapter with its delete callback is reused by every
     * setupAttachments call.
     */
    private val attachmentsAdapterLazy by lazy { MessageGalleryAdapter(createPhotoClick()) }

    private val attachmentsAdapter get() = attachmentsAdapterLazy

    /**
     * The adapter's click callbacks are routed to messageClick, fileClick and imageClick through
     * createItemClick.
     */
    private val adapterLazy by lazy { ChatAdapter(createItemClick()) }

    private val adapter get() = adapterLazy

    /**
     * Zero means no dialog exists on the server yet. In that case a send goes through
     * createDialog, and loadDataBackground and sendMessageToDialogs do nothing.
     */
    private var dialogId = 0
    /**
     * Indexed by adapter position in messageClick, readMessages and onDeleteCodeReceived, so it
     * must stay in the same order as the adapter rows.
     */
    private var messages = ArrayList<Message>()
    private var users = ArrayList<ChatUser>()
    /**
     * Images already uploaded but not yet sent. They are copied into the next outgoing message and
     * then cleared.
     */
    private val attachments = ArrayList<ServerImage>()
    private var dialog: Dialog? = null
    private var keyboardUtil: KeyboardUtil? = null
    /**
     * Set before opening the album or settings screen, so that onPause keeps the loaded state.
     * onViewCreated resets it.
     */
    private var isDeep = false
    private var customToolbar: View? = null
    /**
     * Blocks a second history request while one is in flight. It is cleared when a page arrives
     * and by clearState.
     */
    private var isLoading = false
    /**
     * Stops paging once a page has fewer than 30 messages or the dialog has no messages block.
     */
    private var isLoadingFinished = false
    /**
     * Recorded on every message click. The DeleteDialog confirmation later deletes messages at
     * this index.
     */
    private var lastClickedPosition = 0
    private var companyID = 0
    private var companyName: String? = null
    private var typingManager: TypingFromManager? = null
    private var typingToManager: TypingToManager? = null
    /**
     * Kept so that setupRecycleView can unregister the previous observer before registering a new
     * one. Without this, a recreated view would stack observers on the same adapter.
     */
    private var headersObserver: RecyclerView.AdapterDataObserver? = null
    private lateinit var binding: FragmentChatBinding

    /**
     * Deleting an attachment removes it by adapter position and rebinds the strip. Tapping the
     * photo itself does nothing.
     */
    private fun createPhotoClick(): PhotoClickListener {
        return object : PhotoClickListener {
            override fun onDeleteClick(position: Int) {
                attachments.removeAt(position)
                setupAttachments()
            }

            override fun onPhotoClick(view: View, position: Int) {
            }
        }
    }

    /**
     * Callbacks that ChatAdapter invokes for taps on a message row, a file and an image in a
     * message.
     */
    interface OnMessageClick {
        fun onMessageClick(view: View, position: Int)
        fun onFileClick(file: ServerImage)
        fun onImageClick(images: ArrayList<ServerImage>, position: Int)
    }

    private fun createItemClick(): ChatFragment.OnMessageClick {
        return object : OnMessageClick {
            override fun onMessageClick(view: View, position: Int) {
                messageClick(view, position)
            }

            override fun onFileClick(file: ServerImage) {
                fileClick(file)
            }

            override fun onImageClick(images: ArrayList<ServerImage>, position: Int) {
                imageClick(images, position)
            }
        }
    }

    /**
     * Only the user's own messages get a popup, but the position is stored for every click.
     */
    private fun messageClick(view: View, position: Int) {
        val message = messages[position]
        lastClickedPosition = position
        if (message.isFromMe) showPopup(view, message)
    }

    /**
     * Depending on the PermissionUtils.isGranted result, this either asks for
     * WRITE_EXTERNAL_STORAGE under request code READ_EXTERNAL_STORAGE and stops, or hands the file
     * to DownloadService in the "file" extra.
     */
    private fun fileClick(file: ServerImage) {
        if (PermissionUtils.isGranted(context as AppCompatActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermission(
                context as AppCompatActivity,
                READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Garnetix.getStr(R.string.permission_rationale_external)
            )
            return
        }
        val intent = Intent(context, DownloadService::class.java)
        intent.putExtra("file", file)
        context!!.startService(intent)
    }

    /**
     * isDeep keeps the messages and dialog in memory while the album replaces this screen.
     */
    private fun imageClick(images: ArrayList<ServerImage>, position: Int) {
        isDeep = true
        parent.replaceFragment(AlbumFragment.newInstance(position, images))
    }

    /**
     * Menu item 0 is made visible for a message flagged isError, and item 1 for any other message.
     * With a null message the menu is inflated but never shown.
     */
    private fun showPopup(view: View, message: Message?) {
        val menu = PopupMenu(context!!, view)
        val menuInflater: MenuInflater = menu.menuInflater
        menuInflater.inflate(R.menu.menu_my_message, menu.menu)
        if (message != null && message.isError) {
            menu.menu.getItem(0).isVisible = true
        } else {
            menu.menu.getItem(1).isVisible = true
        }
        if (message != null) {
            menu.setOnMenuItemClickListener(createPopupClick(message))
            menu.show()
        }
    }

    /**
     * A delete choice goes through delete, and retry_send resends the same Message object through
     * sendMessage(Message). The listener returns false in every case.
     */
    private fun createPopupClick(message: Message): PopupMenu.OnMenuItemClickListener {
        return PopupMenu.OnMenuItemClickListener { menuItem: MenuItem ->
            if (menuItem.itemId == net.garnetix.fabio.R.id.ivCheckbox) delete(message)
            if (menuItem.itemId == R.id.retry_send) sendMessage(message)
            false
        }
    }

    /**
     * A failed message exists only locally, so it is dropped at once. Otherwise DeleteDialog asks
     * for confirmation, and its DELETE_RESULT reaches onActivityResult, which deletes the message
     * at lastClickedPosition.
     */
    private fun delete(message: Message) {
        if (message.isError) {
            removeMessage(message)
        } else {
            val dialog = DeleteDialog()
            dialog.setHeader(Garnetix.getStr(R.string.attention))
            dialog.setMessage(Garnetix.getStr(R.string.sure_delete_message))
            dialog.show(childFragmentManager, "DeleteDialog")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * When the application reports it is returning from the background, the dialog is reloaded
     * without the progress bar.
     */
    override fun onStart() {
        super.onStart()
        if ((context!!.application as Garnetix).fromBackground()) {
            loadDataBackground()
        }
    }

    /**
     * Analytics and the toolbar are refreshed on every resume, because onPause removes the custom
     * toolbar.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Чат", this)
        initToolbar()
    }

    /**
     * The guard on chat_toolbar stops a second inflation when this is called from both onResume
     * and setupContent. Nothing is inflated until a dialog is known.
     */
    private fun initToolbar() {
        if (context!!.toolbar.findViewById<View?>(R.id.chat_toolbar) == null && dialog != null) {
            customToolbar = LayoutInflater.from(context)
                .inflate(R.layout.toolbar_chat, context!!.toolbar as ViewGroup?)
            customToolbar?.findViewById<View>(R.id.chat_toolbar)?.setOnClickListener(this)
            setupToolbar()
        }
    }

    private fun setupToolbar() {
        setupDialogIcon()
        setupToolbarTitle()
    }

    /**
     * When the dialog has no icon, a short_name badge is shown with a background derived from the
     * dialog id (0 if there is no dialog). A client dialog shows chat_icon and empties the badge
     * text. Glide is called either way.
     */
    private fun setupDialogIcon() {
        val shortName: TextView? = customToolbar?.findViewById(R.id.short_name)
        val chatIcon: ImageView? = customToolbar?.findViewById(net.garnetix.fabio.R.id.chat_icon)
        if (dialog?.icon == null) {
            shortName?.visibility = View.VISIBLE
            val isClient = dialog?.isClient ?: false
            if (isClient) {
                chatIcon?.visibility = View.VISIBLE
                shortName?.text = ""
            } else {
                chatIcon?.visibility = View.GONE
                shortName?.text = dialog?.shortName
            }
            shortName?.background = ColorUtils.createFixedBackground(dialog?.id ?: 0)
        } else {
            shortName?.visibility = View.INVISIBLE
        }
        val dialogIcon: ImageView? = customToolbar?.findViewById(net.garnetix.fabio.R.id.dialog_icon)
        if (dialogIcon != null) {
            Glide.with(dialogIcon)
                .load(dialog?.icon)
                .apply(RequestOptions.circleCropTransform())
                .into(dialogIcon)
        }
    }

    /**
     * A client dialog shows online or offline status, and any other dialog shows its member count.
     * The exit button appears only for a client dialog that already has a server id.
     */
    private fun setupToolbarTitle() {
        val title: TextView? = customToolbar?.findViewById(R.id.title_action)
        val countMembers: TextView? = customToolbar?.findViewById(R.id.count_members)
        title?.text = dialog?.dialogName
        if (dialog?.isClient == true) {
            countMembers?.text =
                Garnetix.getStr(if (dialog != null && dialog!!.isOnline()) R.string.online_status else R.string.offline_status)
        } else {
            countMembers?.text = Garnetix.getStr(R.string.chat_count_members, dialog?.userCount.toString())
        }
        val addFavourite: ImageView? = customToolbar?.findViewById(R.id.add_favourite)
        val exitDialog = customToolbar?.findViewById<ImageView>(R.id.exit_dialog)
        exitDialog?.visibility = if (dialog?.isClient == true && dialogId != 0) View.VISIBLE else View.GONE
        exitDialog?.setOnClickListener(this)
        addFavourite?.setOnClickListener(this)
        addFavourite?.setImageResource(if (dialog != null && dialog!!.isFavorite) R.drawable.ic_action_favorites_checked else R.drawable.ic_action_favorites_unchecked)
    }

    /**
     * On API levels up to R, KeyboardUtil handles the keyboard. On newer levels, the root defers
     * IME insets while the message bar and the list are translated along with the IME animation.
     * DISPATCH_MODE_CONTINUE_ON_SUBTREE lets the animation also reach children of the message bar.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBackground.setImageDrawable(
            ContextCompat.getDrawable(context!!, R.drawable.background_chat)
                ?.let { TileDrawable(it, Shader.TileMode.REPEAT) })
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            keyboardUtil = KeyboardUtil(context as Activity, view.findViewById(R.id.rlMessage))
            keyboardUtil?.enable()
        } else {
            val callback = RootViewDeferringInsetsCallback(
                persistentInsetTypes = 0,
                deferredInsetTypes = WindowInsetsCompat.Type.ime()
            )

            val animationCallback = TranslateDeferringInsetsAnimationCallback(
                view = binding.rlMessage,
                persistentInsetTypes = WindowInsetsCompat.Type.systemBars(),
                deferredInsetTypes = WindowInsetsCompat.Type.ime(),
                dispatchMode = WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE,
            )

            ViewCompat.setWindowInsetsAnimationCallback(binding.rlMessage, animationCallback)

            val listAnimationCallback = TranslateDeferringInsetsAnimationCallback(
                view = binding.rvMessageList,
                persistentInsetTypes = WindowInsetsCompat.Type.systemBars(),
                deferredInsetTypes = WindowInsetsCompat.Type.ime()
            )

            ViewCompat.setWindowInsetsAnimationCallback(binding.rvMessageList, listAnimationCallback)
            ViewCompat.setWindowInsetsAnimationCallback(binding.root, callback)
            ViewCompat.setOnApplyWindowInsetsListener(binding.root, callback)
        }
        typingManager = TypingFromManager()
        typingToManager = TypingToManager(viewModel)
        isDeep = false
        // A missing argument gives 0, which is treated as a dialog not yet created.
        dialogId = arguments?.getInt("dialog_id") ?: 0
        typingManager?.bindView(binding.typingIndicator, dialogId)
        // Taken from arguments only when none is held, so a dialog set by createDialog or an
        // update survives view recreation.
        if (dialog == null) dialog = arguments?.getParcelableExtra("dialog", Dialog::class.java)

        companyName = arguments?.getString("title")
        companyID = arguments?.getInt("bsID") ?: 0

        // Users and messages must be parsed before setupRecycleView and setupContent push them
        // into the adapter.
        users = parseUsers()
        messages = parseMessages()
        setupRecycleView()
        setupAttachments()
        view.findViewById<ImageView>(R.id.attach_button).setOnClickListener(this)
        view.findViewById<EditText>(R.id.message_text).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.sendButton).setOnClickListener(this)
        // An existing dialog with no cached messages is loaded with a progress bar. Otherwise the
        // held data is shown at once, including a new chat whose dialogId is 0.
        if (messages.isEmpty() && dialogId != 0) loadData() else setupContent()
    }

    /**
     * A non-empty in-memory list is kept, for example when returning from the album. Otherwise the
     * argument list is reversed before use.
     */
    private fun parseMessages(): ArrayList<Message> {
        if (messages.isNotEmpty()) return messages
        val messageList = arguments?.getParcelableArrayListExtra("messages", Message::class.java) ?: ArrayList()
        messageList.reverse()
        return messageList
    }

    /**
     * Users from arguments take precedence. Without them the current list is kept.
     */
    private fun parseUsers(): ArrayList<ChatUser> {
        return arguments?.getParcelableArrayListExtra("users", ChatUser::class.java) ?: users
    }

    /**
     * The strip is hidden when there are no pending attachments and shown as soon as one is added.
     */
    private fun setupAttachments() {
        view?.findViewById<RecyclerView>(R.id.rvAttachments)?.setAdapter(attachmentsAdapter)
        view?.findViewById<RecyclerView>(R.id.rvAttachments)?.visibility =
            if (attachments.isEmpty()) View.GONE else View.VISIBLE
        attachmentsAdapter.setImages(attachments)
    }

    private fun setupContent() {
        initToolbar()
        view?.findViewById<RelativeLayout>(R.id.chat_layout)?.visibility = View.VISIBLE
        setupAdapterParams()
    }

    /**
     * Replaces all adapter rows and users with the current lists.
     */
    private fun setupAdapterParams() {
        adapter.setAll(messages)
        adapter.setUsers(users)
    }

    private fun loadData() {
        showProgressBar()
        loadDataBackground()
    }

    /**
     * On success the previous state is cleared and the company and dialog are taken from the
     * response. The message list is reversed and pushed into the adapter, the typing sender is
     * bound, and a read pass is scheduled. The toolbar and layout are shown only when the fragment
     * is visible, but the adapter is always updated.
     */
    private fun loadDataBackground() {
        if (dialogId == 0) return
        viewModel.executeQuery(
            viewModel.repository.apiLoadDialog(
                DialogRequest(dialogId, true, true, false, 0, companyID)
            ),
            {
                if (it.isError) {
                    viewModel.onGlobalError(it.error)
                } else {
                    hideProgressBar()
                    clearState()

                    it.data.dialog.company?.let { company ->
                        companyID = company.id
                        companyName = company.name
                    }

                    if (it.data.messages == null) {
                        isLoadingFinished = true
                    } else {
                        // A total below 30, for example 12, means everything arrived in the first
                        // page, so the scroll listener never starts loadHistory.
                        if (it.data.messages?.total ?: 0 < 30) isLoadingFinished = true
                        messages = it.data.messages?.list ?: ArrayList()
                    }
                    messages = it.data.messages?.list ?: ArrayList()
                    dialog = it.data.dialog
                    // Reversed to match the order used by parseMessages, so insertMessage appends
                    // new messages at the end and loadHistory prepends at index 0.
                    messages.reverse()
                    users = it.data.usersList
                    if (isVisible) {
                        setupContent()
                    }
                    setupAdapterParams()
                    typingToManager?.bindView(binding.messageText, dialogId)
                    // Marks as read whatever incoming messages become visible once the new rows
                    // are laid out.
                    readWithDelay()
                }
            },
            { viewModel.onGlobalError(it) }
        )
    }

    /**
     * The id of messages[0], the first held message, is the paging cursor, so the list must not be
     * empty; loadListener checks this. isLoading is cleared before the isLoadingFinished check, so
     * a late page after paging has ended is dropped without blocking future loads.
     */
    private fun loadHistory() {
        viewModel.executeQuery(
            viewModel.repository.apiLoadMessages(MessagesRequest(dialogId, messages[0].id)), {
                if (it.isError) {
                    viewModel.onPagingError(it.error, messages.isEmpty())
                } else {
                    isLoading = false
                    if (isLoadingFinished) return@executeQuery

                    // This local name shadows the field, which is why the field is reached through
                    // this.messages below.
                    val messages = it.data.messages
                    adapter.addTop(messages)
                    messages.reverse()
                    this.messages.addAll(0, messages)
                    // A page of fewer than 30 messages, for example 18, marks history as fully
                    // loaded.
                    if (messages.size < 30) isLoadingFinished = true
                }
            },
            { viewModel.onPagingError(it, messages.isEmpty()) }
        )
    }

    /**
     * Resets the list, the adapter and both paging flags before fresh server data is applied.
     */
    private fun clearState() {
        messages.clear()
        adapter.clear()
        isLoading = false
        isLoadingFinished = false
    }

    /**
     * Two scroll listeners share the list: one reads messages and hides the keyboard, the other
     * triggers paging. The sticky header decoration is rebuilt through the observer below.
     */
    private fun setupRecycleView() {
        view?.findViewById<RecyclerView>(R.id.rvMessageList)?.itemAnimator = null
        view?.findViewById<RecyclerView>(R.id.rvMessageList)
            ?.addOnScrollListener(messageScrollListener())
        view?.findViewById<RecyclerView>(R.id.rvMessageList)?.addOnScrollListener(loadListener())
        view?.findViewById<RecyclerView>(R.id.rvMessageList)?.setAdapter(adapter)
        val decoration = StickyRecyclerHeadersDecoration(adapter)
        view?.findViewById<RecyclerView>(R.id.rvMessageList)?.addItemDecoration(decoration)
        // Sticky headers are cached, so they are rebuilt whenever the data changes
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                decoration.invalidateHeaders()
            }
        }
        headersObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        headersObserver = observer
        adapter.registerAdapterDataObserver(observer)
    }

    /**
     * Fires on scroll state changes. If the first visible row is 3, history loads; at 6 or beyond
     * it does not. It also does nothing while a load is running or paging is finished.
     */
    private fun loadListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (messages.isEmpty()) return
                val firstVisiblePosition =
                    (view?.findViewById<RecyclerView>(R.id.rvMessageList)?.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition()
                        ?: 0
                if (firstVisiblePosition < 6 && !isLoading && !isLoadingFinished) {
                    isLoading = true
                    loadHistory()
                }
            }
        }
    }

    /**
     * Any scroll state change tries to mark messages read and hides the keyboard.
     */
    private fun messageScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                readMessages(newState)
                Garnetix.hideKeyboard(context as Activity)
            }
        }
    }

    /**
     * Works only when the list is idle and has valid visible positions. Each visible incoming,
     * unseen, non-system message is marked seen locally and collected, and all of them go in one
     * request. For example, if rows 10 to 14 are visible and 12 and 13 are unseen incoming
     * messages, one request carries both.
     */
    private fun readMessages(newState: Int) {
        val layoutManager =
            (view?.findViewById<RecyclerView>(R.id.rvMessageList)?.layoutManager as LinearLayoutManager?)
        val firstVisibleItem: Int = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastVisibleItem: Int = layoutManager?.findLastVisibleItemPosition() ?: 0
        if (firstVisibleItem == RecyclerView.NO_POSITION || lastVisibleItem == RecyclerView.NO_POSITION) {
            return
        }

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val messagesForReading = ArrayList<Message>()
            if (messages.isEmpty()) return
            for (i in firstVisibleItem..lastVisibleItem) {
                // Positions are checked against the list size because the loop runs over adapter
                // positions.
                if (i < messages.size) {
                    val message = messages[i]
                    if (!message.isSeen && !message.isFromMe && !message.isSystem) {
                        message.makeSeen()
                        messagesForReading.add(message)
                    }
                }
            }
            if (messagesForReading.isNotEmpty()) {
                sendReadMessage(messagesForReading)
            }
        }
    }

    /**
     * Posted 50 ms later on the view, so the visible positions are read after the current layout
     * pass. Nothing happens once the view is gone.
     */
    private fun readWithDelay() {
        view?.let {
            it.postDelayed({ readMessages(RecyclerView.SCROLL_STATE_IDLE) }, 50)
        }
    }

    /**
     * Errors are ignored. On success the messages are marked seen again and DialogsFragment is
     * told to refresh its badges.
     */
    private fun sendReadMessage(messagesForReading: ArrayList<Message>) {
        viewModel.executeQuery(
            viewModel.repository.apiReadMessages(ReadMessagesRequest(messagesForReading, dialogId)),
            {
                if (it.isError) {

                } else {
                    messagesForReading.forEach {
                        it.makeSeen()
                    }
                    // REQUEST_BADGES tells DialogsFragment that messages in this dialog were read,
                    // once the server has accepted the request.
                    if (activity != null) context?.sendResultToTarget(
                        DialogsFragment::class.java, DialogsFragment.REQUEST_BADGES, Activity.RESULT_OK, Intent()
                    )
                }
            },
            {})
    }

    /**
     * Nothing is handled before a dialog is known, including typing notices and picked images.
     * Each request code is routed to its handler; WRITING and REQUEST_PICK are checked after the
     * when block.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        if (dialog == null) return
        when (requestCode) {
            DialogsWrapper.READ_MESSAGE_CODE -> onReadMessageReceived(result)

            DialogsFragment.FAV_CODE -> setupFavoritesIcon(result)

            DeleteDialog.DELETE_RESULT -> onDeleteCodeReceived()

            DialogsWrapper.MESSAGE_PUSH_CODE -> {
                // A message is loaded only when its id is non-zero, it is not already in the
                // adapter, and it belongs to this dialog. This keeps a repeated push or an echo of
                // the user's own message from being inserted twice.
                val messageId = result!!.getIntExtra("message", 0)
                val dialogId = result.getIntExtra("dialog_id", 0)
                if (messageId != 0 && !adapter.containsMessage(messageId) && dialogId == this.dialogId) loadSingleMessage(
                    messageId
                )
            }

            DialogsWrapper.DIALOG_PUSH_CODE -> onUpdateDialogReceived(result)

            DialogsWrapper.MESSAGE_REMOVE_CODE -> onRemoveMessageReceived(result)

            DialogsFragment.UPDATE_DIALOG -> onUpdateDialog(result)

            // EXIT_DIALOG is set as the custom code on the confirmation in
            // exitDialogClick.
            EXIT_DIALOG -> {
                // The user confirmed leaving the dialog. The request runs under a progress dialog,
                // and errors go to viewModel.onError.
                showProgressDialog()
                viewModel.executeQuery(
                    viewModel.repository.apiExitDialog(dialogId, companyID),
                    {
                        if (it.isError) {
                            viewModel.onError(it.error)
                        } else {
                            hideProgressDialog()

                            val intent = Intent()
                            intent.putExtra("mode", DialogsFragment.EXIT_DIALOG)
                            intent.putExtra("dialog_id", dialogId)
                            // This screen is popped at once, then DialogsFragment, shown again, is
                            // called directly with DIALOG_PUSH_CODE and mode EXIT_DIALOG, so its
                            // list is updated.
                            val host = context
                            host.onBackPressed()
                            // Running pending transactions makes the pop take effect now, so
                            // findFragmentByClass can locate the restored DialogsFragment.
                            parent.parentFragment?.childFragmentManager?.executePendingTransactions()
                            host.findFragmentByClass(
                                DialogsFragment::class.java
                            )?.onActivityResult(
                                DialogsWrapper.DIALOG_PUSH_CODE, Activity.RESULT_OK,
                                intent
                            )
                        }
                    },
                    { viewModel.onError(it) }
                )
            }
        }
        // A typing notice for this dialog shows the indicator only for a user already in users.
        // Unknown ids are ignored.
        if (requestCode == DialogsWrapper.WRITING && result != null && dialogId == result.getIntExtra(
                "dialog_id",
                0
            )
        ) {
            val userId = result.getIntExtra("user", 0)
            val user = users.firstOrNull { it.id == userId }
            if (user != null) typingManager?.addTypingUser(user)
        }
        // A cancelled pick is ignored. Only RESULT_OK goes on to the upload.
        if (requestCode == CropUtil.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            onOnPickCodeReceived(result)
        }
    }

    /**
     * The picked URI is resolved to a path and uploaded to Api.file under a progress dialog. The
     * uploaded images are appended to attachments by serverImageListener.
     */
    private fun onOnPickCodeReceived(result: Intent?) {
        val imageUri = result!!.data
        val path = FileUtils.getPath(context!!, imageUri)
        FileLoader(path, serverImageListener(), viewModel).apply {
            setLoadingWrapper(ProgressDialogLoader())
            upload(Api.file)
        }
    }

    /**
     * Maps the upload's start and end onto the view model's progress dialog. Per-file progress is
     * ignored.
     */
    inner class ProgressDialogLoader : FileLoader.LoadingCallback {
        override fun onCreate(max: Int) {
            viewModel.showProgressDialog()
        }

        override fun onDestroy() {
            viewModel.hideProgressDialog()
        }

        override fun onProgress(current: Int, max: Int) {}
    }

    private fun serverImageListener(): FileLoader.FilesLoadingListener {
        return object : FileLoader.FilesLoadingListener {
            override fun onFilesLoaded(images: ArrayList<ServerImage>) {
                attachments.addAll(images)
                setupAttachments()
            }
        }
    }

    /**
     * The flag is stored on the dialog even when the fragment is hidden, so the next
     * setupToolbarTitle draws the right icon. Only the icon redraw waits for visibility.
     */
    private fun setupFavoritesIcon(result: Intent?) {
        val favorite = result?.getBooleanExtra("favorite", false) ?: false
        dialog?.isFavorite = favorite
        if (isVisible) {
            val view: ImageView? = customToolbar?.findViewById(R.id.add_favourite)
            view?.setImageResource(if (favorite) R.drawable.ic_action_favorites_checked else R.drawable.ic_action_favorites_unchecked)
        }
    }

    /**
     * The incoming users are appended, the dialog is replaced, and only the first message of the
     * delivered list is inserted.
     */
    private fun onUpdateDialog(data: Intent?) {
        val messageList = data?.getParcelableArrayList("messages", Message::class.java)
        users.addAll(data?.getParcelableArrayList("users", ChatUser::class.java) ?: ArrayList<ChatUser>())
        dialog = data?.getParcelable("dialog", Dialog::class.java)
        messageList?.get(0)?.let {
            insertMessage(it)
        }
    }

    /**
     * The row is removed only after the server confirms the deletion. A failure leaves the message
     * in place and reports through viewModel.onError.
     */
    private fun onDeleteCodeReceived() {
        val message = messages[lastClickedPosition]
        showProgressDialog()
        viewModel.executeQuery(
            viewModel.repository.apiRemoveMessage(message.id, 2), {
                if (it.isError) {
                    viewModel.onError(it.error)
                } else {
                    hideProgressDialog()
                    removeMessage(message)
                }
            },
            { viewModel.onError(it) }
        )
    }

    /**
     * Only updates for this dialog that carry a non-zero message id are handled: the message is
     * fetched and the dialog and users are refreshed quietly. A null result gives a null id and
     * returns at once.
     */
    private fun onUpdateDialogReceived(result: Intent?) {
        val mode = result?.getIntExtra("mode", 0)
        val dialogId = result?.getIntExtra("dialog_id", 0)
        val messageId = result?.getIntExtra("message", 0)
        if (dialogId == null || dialogId != this.dialogId) return

        if (messageId != 0) {
            loadSingleMessage(messageId!!)
            updateDialogBackground()
        }
    }

    /**
     * A background refresh with no progress bar, and errors are dropped. The toolbar is redrawn
     * only while the fragment is visible.
     */
    private fun updateDialogBackground() {
        viewModel.executeQuery(
            viewModel.repository.apiLoadDialog(
                DialogRequest(dialogId, true, true, false, 0, companyID)
            ),
            {
                if (it.isError) {

                } else {
                    dialog = it.data.dialog
                    users = it.data.usersList
                    setupAdapterParams()
                    adapter.setUsers(users)
                    if (isVisible) setupToolbar()
                }
            },
            {}
        )
    }

    /**
     * Removes the first message with the pushed id, only for this dialog.
     */
    private fun onRemoveMessageReceived(data: Intent?) {
        val messageId = data?.getIntExtra("message", 0)
        val dialogId = data?.getIntExtra("dialog_id", 0)

        if (dialogId == null || dialogId != this.dialogId) return
        if (messages.isEmpty()) return
        for (message in messages) {
            if (messageId != null) {
                if (message.id == messageId) {
                    removeMessage(message)
                    // Breaking right after the removal is required: continuing the for-each over
                    // an ArrayList that was just modified would throw
                    // ConcurrentModificationException.
                    break
                }
            }
        }
    }

    /**
     * Keeps the list and the adapter in step, then fully refreshes so row positions and headers
     * match again.
     */
    private fun removeMessage(message: Message) {
        messages.remove(message)
        adapter.remove(message)
        adapter.notifyDataSetChanged()
    }

    /**
     * The listed ids of this dialog get their read flag set, which the full refresh then shows.
     */
    private fun onReadMessageReceived(data: Intent?) {
        val messagesId = data?.getIntegerArrayListExtra("messages_id") ?: ArrayList()
        val dialogId = data?.getIntExtra("dialog_id", 0)
        data?.getIntExtra("reader", 0)

        if (dialogId != null && dialogId == this.dialogId) {
            messages.asSequence().filter { message ->
                messagesId.contains(message.id)
            }.forEach { message ->
                message.read = true
            }
        }

        adapter.notifyDataSetChanged()
    }

    /**
     * On success a notification sound plays, the sender's typing indicator stops, and the message
     * is inserted in order.
     */
    private fun loadSingleMessage(messageID: Int) {
        viewModel.executeQuery(
            viewModel.repository.apiGetMessage(messageID),
            {
                if (it.isError) viewModel.onError(it.error)
                else {
                    MediaPlayer.create(context as Context?, R.raw.hangouts_message)?.apply {
                        setOnCompletionListener { it.release() }
                        start()
                    }

                    val message = it.data
                    val user = users.firstOrNull { user -> user.id == message.userId }
                    if (user != null) typingManager?.stop(user)
                    insertMessage(message)
                }
            },
            { viewModel.onError(it) }
        )
    }

    private fun insertMessage(message: Message) {
        // Places the message before the first later one after the head, otherwise appends it
        if (messages.isEmpty()) {
            messages.add(message)
            adapter.add(message)
        } else for (i in messages.indices) {
            if (i + 1 == messages.size) {
                messages.add(message)
                adapter.add(message)
                break
            } else {
                // With added values [10, 20, 30] and a new 25, i=0 compares 20 (not later), and
                // i=1 finds 30 > 25, so the message lands at index 2, giving [10, 20, 25, 30].
                if (messages[i + 1].added > message.added) {
                    messages.add(i + 1, message)
                    adapter.add(i + 1, message)
                    break
                }
            }
        }
        // Jumps to the last row so the newly inserted message is in view.
        val llm =
            view?.findViewById<RecyclerView>(R.id.rvMessageList)?.layoutManager as LinearLayoutManager?
        llm?.scrollToPosition(adapter.itemCount - 1)

        // Other children are told about the message with UPDATE_LAST_MESSAGE, but only once the
        // dialog exists.
        sendMessageToDialogs(message)
        // The inserted message and its neighbours are read-checked once laid out.
        readWithDelay()
    }

    /**
     * For a dialog created just now, createDialog announces it through ADD_DIALOG instead.
     */
    private fun sendMessageToDialogs(message: Message) {
        if (dialogId != 0) {
            val intent = Intent().also {
                it.putExtra("message", message)
                it.putExtra("dialog", dialog)
            }
            parent.sendResultToChilds(DialogsFragment.UPDATE_LAST_MESSAGE, Activity.RESULT_OK, intent)
        }
    }

    /**
     * Ids from both resource classes are compared one after another, so exactly the matching
     * handler runs.
     */
    override fun onClick(view: View) {
        if (view.id == net.garnetix.fabio.R.id.sendButton) sendMessageClick()
        if (view.id == R.id.add_favourite) changeFavoriteClick()
        if (view.id == R.id.chat_toolbar) chatDataClick()
        if (view.id == R.id.exit_dialog) exitDialogClick()
        if (view.id == net.garnetix.fabio.R.id.attach_button) checkPermissionGallery()
    }

    /**
     * The chooser's result returns as CropUtil.REQUEST_PICK, and onActivityResult uploads it.
     */
    private fun checkPermissionGallery() {
        if (checkStoragePermission())
            CropUtil.startImageChooser(context)
    }

    /**
     * Requests READ_EXTERNAL_STORAGE under request code READ_EXTERNAL_STORAGE and returns false in
     * one branch. It returns true only when the chooser may start.
     */
    private fun checkStoragePermission(): Boolean {
        if (PermissionUtils.isGranted(
                context as AppCompatActivity?,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            PermissionUtils.requestPermission(
                context as AppCompatActivity?, READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
                , Garnetix.getStr(R.string.permission_rationale_external)
            )
            return false
        }
        return true
    }

    /**
     * The confirmation comes back through onActivityResult, where the EXIT_DIALOG branch leaves
     * the dialog on the server.
     */
    private fun exitDialogClick() {
        val dialog = DeleteDialog()
        dialog.setCustomCode(EXIT_DIALOG)
        dialog.setHeader(Garnetix.getStr(R.string.attention))
        dialog.setMessage(Garnetix.getStr(R.string.sure_exit_dialog))
        dialog.show(childFragmentManager, "DeleteDialog")
    }

    private fun sendMessageClick() {
        // Sending also works with empty text when attachments are present. In that case the
        // message text is an empty string. The field comes from the binding: the message rows'
        // texts share its id.
        if (binding.messageText.text.isNotEmpty() || attachments.isNotEmpty()) {
            sendMessage(binding.messageText.text.toString())
            binding.messageText.text.clear()
            typingToManager?.send()
        }
    }

    /**
     * A dialog whose id is 0 opens nothing. Otherwise the settings screen receives the dialog,
     * users and company, and isDeep preserves this screen's state.
     */
    private fun chatDataClick() {
        if (dialog != null && dialog!!.id == 0) return
        isDeep = true
        parent.replaceFragment(
            DialogSettingsFragment.newInstance(
                dialog, users, companyName, companyID
            )
        )
    }

    private fun changeFavoriteClick() {
        changeFavoriteClick(dialog)
    }

    /**
     * The server decides the new value. A missing dialog sends id 0. The returned flag is
     * broadcast, not toggled locally.
     */
    private fun changeFavoriteClick(dialog: Dialog?) {
        viewModel.executeQuery(
            viewModel.repository.apiFavorite(dialog?.id ?: 0),
            {
                if (it.isError) {
                    viewModel.onError(it.error)
                } else {
                    val value = it.data.favorite
                    val intent = Intent().also {
                        it.putExtra("dialog_id", dialog?.id as Serializable?)
                        it.putExtra("favorite", value)
                    }
                    // The favorite state goes to this fragment (handled as FAV_CODE by
                    // setupFavoritesIcon), to the settings screen and to the parent's children.
                    sendResultToTarget(ChatFragment::class.java, DialogsFragment.FAV_CODE, Activity.RESULT_OK, intent)
                    sendResultToTarget(DialogSettingsFragment::class.java, DialogsFragment.FAV_CODE, Activity.RESULT_OK, intent)
                    parent.sendResultToChilds(DialogsFragment.FAV_CODE, Activity.RESULT_OK, intent)
                }
            },
            { viewModel.onError(it) }
        )
    }

    /**
     * The message is inserted optimistically before any response. The attachments are copied
     * because the shared list is cleared right after. A dialogId of 0 creates the dialog along
     * with the first message.
     */
    private fun sendMessage(message: String) {
        MediaPlayer.create(context, R.raw.facebook_pop)?.apply {
            setOnCompletionListener { it.release() }
            start()
        }
        // The random id is temporary. sendMessage(Message) replaces it with the server id on
        // success.
        val myMessage = Message(ColorUtils.createRandomID(), message)
        myMessage.files = ArrayList(attachments)
        if (dialogId == 0) createDialog(myMessage)
        else sendMessage(myMessage)
        insertMessage(myMessage)
        attachments.clear()
        setupAttachments()
    }

    /**
     * Requires a non-null dialog. On success, clearState also wipes the optimistic copy, and only
     * the server's message is added. The new id goes into arguments, because onViewCreated reads
     * dialog_id from there when the view is recreated.
     */
    private fun createDialog(myMessage: Message) {
        viewModel.executeQuery(
            viewModel.repository.apiDialogCreate(
                DialogCreateRequest.createFromMessage(
                    company = companyID, message = myMessage, dialog = dialog!!, users = users
                ), 3
            ),
            {
                if (it.isError) {
                    processCreateDialogError(it.error, myMessage)
                } else {
                    myMessage.isError = false
                    clearState()

                    it.data.message?.let { m -> messages.add(m) }
                    dialog = it.data.dialog
                    sendDialogsToFragment(dialog!!)
                    dialogId = dialog?.id ?: 0
                    users = it.data.usersList

                    setupAdapterParams()
                    setupDialogIcon()
                    setupToolbarTitle()
                    arguments?.putInt("dialog_id", dialogId)
                }
            },
            { processCreateDialogError(viewModel.getApiError(it), myMessage) }
        )
    }

    /**
     * Shared by create and send failures. The isError flag makes the popup show its other item and
     * lets delete drop the message locally.
     */
    private fun processCreateDialogError(error: ApiError?, myMessage: Message) {
        myMessage.isError = true

        val args = Bundle()
        args.putString("error_message", error?.message)

        val dialog = ErrorDialog()
        dialog.arguments = args
        dialog.show(childFragmentManager, "ErrorDialog")

        adapter.notifyDataSetChanged()
    }

    /**
     * Tells the parent's children, such as the dialogs list, that a dialog was just created.
     */
    private fun sendDialogsToFragment(createdDialog: Dialog) {
        val intent = Intent().also {
            it.putExtra("dialog", createdDialog)
        }
        parent.sendResultToChilds(DialogsFragment.ADD_DIALOG, Activity.RESULT_OK, intent)
    }

    /**
     * Also used to retry from the popup. On success the temporary id and timestamp are replaced by
     * the server's values and the error flag is cleared.
     */
    private fun sendMessage(myMessage: Message) {
        viewModel.executeQuery(
            viewModel.repository.apiSendMessage(SendMessageRequest(myMessage, dialogId)), {
                if (it.isError) {
                    processCreateDialogError(it.error, myMessage)
                } else {
                    val newData = it.data
                    myMessage.id = newData.id
                    myMessage.isError = false
                    myMessage.added = newData.added
                    adapter.notifyDataSetChanged()
                }
            },
            { processCreateDialogError(viewModel.getApiError(it), myMessage) },
        )
    }

    /**
     * Unless the user went to the album or settings and the fragment is not visible, all dialog
     * state is discarded. The toolbar is removed and the keyboard hidden on every pause.
     */
    override fun onPause() {
        super.onPause()
        if (!isDeep && !isVisible) {
            messages.clear()
            adapter.clear()
            dialogId = 0
            users.clear()
            dialog = null
            isLoading = false
            isLoadingFinished = false
        }
        removeCustomToolbar()
        Garnetix.hideKeyboard(context as Activity)
    }

    /**
     * The view is looked up by id in the host toolbar and removed only if present, so repeated
     * pauses are harmless.
     */
    private fun removeCustomToolbar() {
        if (context!!.toolbar.findViewById<View>(R.id.chat_toolbar) != null) {
            context!!.toolbar.removeView(context!!.toolbar.findViewById(R.id.chat_toolbar))
        }
    }

    /**
     * KeyboardUtil exists only on API levels up to R. On newer levels this call does nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        keyboardUtil?.disable()
    }

    /**
     * The retry action on ErrorView reloads the dialog with the progress bar.
     */
    override fun onReloadView() {
        loadData()
    }

    companion object {

        /**
         * A request code passed to PermissionUtils.requestPermission, not a permission name.
         */
        const val READ_EXTERNAL_STORAGE = 22
        /**
         * A request code caught in onActivityResult. DialogsFragment.EXIT_DIALOG is a separate
         * constant, sent as the mode extra.
         */
        const val EXIT_DIALOG = 5860

        /**
         * The bundle is read for dialog_id, dialog, title, bsID, messages and users. createDialog
         * writes dialog_id back into it later.
         */
        fun newInstance(arguments: Bundle?): ChatFragment {
            val fragment = ChatFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

}
