/*
 * Renders chat messages in a RecyclerView with sticky date headers. getItemViewType returns a
 * layout resource id, which onCreateViewHolder inflates and uses to choose the system, own-message
 * or contact holder. Each holder fetches its message by position when rendering. Messages are
 * grouped under headers by headerID, and each header shows now, yesterday or a date. Taps on any
 * message row go to the callback, and attachments appear in a nested grid driven by a FilesAdapter
 * that each holder owns.
 */
package ru.garnetix.adapter.chat

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.RecyclerArrayAdapter
import ru.garnetix.fragment.chat.ChatFragment
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.common.getClr
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.migration.entity.ChatUser
import ru.garnetix.migration.entity.Message
import ru.garnetix.migration.entity.ServerImage
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.DateUtil

class ChatAdapter(val callback: ChatFragment.OnMessageClick) :
    RecyclerArrayAdapter<Message, BaseViewHolder>(),
    StickyRecyclerHeadersAdapter<BaseViewHolder> {

    private var users: HashMap<Int, ChatUser>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewRes: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val item = layoutInflater.inflate(viewRes, parent, false)

        // viewRes is the layout id chosen in getItemViewType. Any id other than the system or
        // own-message layout falls through to the contact holder.
        return when(viewRes) {
            R.layout.list_item_system_message ->
                SystemMessageHolder(item)
            R.layout.list_item_my_message ->
                MyMessageHolder(item)
            else ->
                ContactMessageHolder(item)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Scans the messages in order and stops at the first matching id. Returns false for an empty
     * list.
     */
    fun containsMessage(messageId: Int): Boolean {
        for (item in items) {
            if (item.id == messageId)
                return true
        }

        return false
    }

    override fun getItemViewType(position: Int): Int {
           // System and removed checks come before isFromMe, so a removed message of your own
           // still uses the system layout.
           return if (getItem(position).isSystem || getItem(position).isRemoved) R.layout.list_item_system_message
                else
                   if (getItem(position).isFromMe) R.layout.list_item_my_message
                   else R.layout.list_item_contact_message
    }

    /**
     * Rebuilds the map from scratch on each call, keyed by user id. When ids repeat, the last user
     * in the list wins.
     */
    fun setUsers(userArrayList: ArrayList<ChatUser>) {
        users = HashMap<Int, ChatUser>()
        for (user in userArrayList) {
            users!![user.id] = user
        }
    }

    override fun getHeaderId(position: Int): Long {
        // The header id decides which messages share a header. A missing item at the position
        // yields 0.
        return if (getItem(position) == null) 0 else getItem(position).headerID
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.list_item_chat_header, parent, false)

        return HeaderHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).render(position)
    }

    inner class HeaderHolder(override val containerView: View) :
        BaseViewHolder(containerView) {

        override fun render(pos: Int) {
            val item = getItem(pos)
            // headerID is read as a timestamp and reduced to a day number. For example, if today
            // is day 19001, then 19001 shows now, 19000 shows yesterday, and anything else shows a
            // formatted date.
            val days = DateUtil.getDayNumber(item.headerID)
            val today = DateUtil.getDayNumber(System.currentTimeMillis())
            if (days == today)
                containerView.findViewById<TextView>(R.id.header_date)
                    .text = Garnetix.getStr(R.string.now)
            else if (days == today - 1)
                containerView.findViewById<TextView>(R.id.header_date)
                    .text = Garnetix.getStr(R.string.yesterday)
            else
                containerView.findViewById<TextView>(R.id.header_date)
                    .text = DateUtil.createUiDateWithoutTime(item.headerID)
        }
    }

    abstract inner class MessageHolder(itemView: View) :
        BaseViewHolder(itemView) {

        val files: RecyclerView = itemView.findViewById(R.id.rvFiles)
        /**
         * Each message holder gets its own files adapter, attached to the nested list once in init
         * so that later renders only swap the data.
         */
        private val filesAdapter = FilesAdapter(callback)
        var layoutManager: RecyclerView.LayoutManager? = null

        init {
            files.adapter = filesAdapter
            itemView.setOnClickListener {
                // bindingAdapterPosition is read at tap time, so the callback gets the row's
                // current position in this adapter.
                callback.onMessageClick(it, bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            val item = getItem(pos)
            // For your own messages the name comes from Preferences, not from the message.
            itemView.findViewById<TextView>(R.id.user_name)?.text = if (item.isFromMe)
                Preferences.getInstance().userName else item?.userName
            itemView.findViewById<TextView>(R.id.message_text)?.text = item.text
            itemView.findViewById<TextView>(R.id.message_time)?.text = DateUtil.createTime(item.date)
            // Hidden when the text is null or empty, for example for a message that only has
            // attachments.
            itemView.findViewById<TextView>(R.id.message_text)?.visibility = if (!item.text.isNullOrEmpty()) View.VISIBLE else View.GONE

            if (item.hasAttachments()) {
                itemView.findViewById<RecyclerView>(R.id.rvFiles).visibility = View.VISIBLE

                val fileArray: ArrayList<ServerImage> = item.files ?: ArrayList()
                // Starting column counts are 2 for 2 to 4 files, 3 for 5 to 9 files, and 1
                // otherwise. If containsFiles is true, the count becomes the size when there are
                // fewer than 3 files and 3 otherwise. For example, 4 images give 2 columns and 7
                // images give 3.
                var countColons = if (!(fileArray.size < 2 || fileArray.size > 4))
                    2 else 1
                if (!(fileArray.size < 5 || fileArray.size > 9))
                    countColons = 3
                if (item.containsFiles())
                    countColons = if (fileArray.size < 3) fileArray.size
                    else 3
                // A new grid manager is created on each render because the column count changes
                // from one message to the next.
                layoutManager = GridLayoutManager(itemView.context, countColons)

                itemView.findViewById<RecyclerView>(R.id.rvFiles).layoutManager = layoutManager
                // For messages where containsFiles is true, the files adapter always gets 3 even
                // when the grid uses fewer columns. For example, 2 files give a 2-column grid
                // while colons is 3.
                filesAdapter.colons = (if (!item.containsFiles())
                    countColons
                else 3)
                val files: ArrayList<ServerImage> = item?.files ?: ArrayList()
                filesAdapter.setFiles(files)
            } else {
                // Hiding the list here keeps a recycled holder from showing the previous message's
                // attachments.
                itemView.findViewById<RecyclerView>(R.id.rvFiles).visibility = View.GONE
            }
        }
    }

    private inner class MyMessageHolder(override val containerView: View) :
        MessageHolder(containerView) {

        override fun render(pos: Int) {
            val item = getItem(pos)
            // Checks run in order: removed gives gray, read gives the normal own-message color,
            // and anything else gives the red variant.
            val backgroundColor =
                when {
                    item.isRemoved ->
                        containerView.getClr(R.color.gray_6)
                    item.read ->
                        containerView.getClr(R.color.color_chat_me)
                    else ->
                        containerView.getClr(R.color.color_chat_me_red)
                }
            val errorView = containerView.findViewById<ImageView>(R.id.error_view)

            // The error icon is shown only when isError is true and hidden otherwise, so recycled
            // rows are reset.
            errorView.visibility = if (item.isError) View.VISIBLE else View.GONE
            ViewCompat.setBackgroundTintList(
                containerView.findViewById<RelativeLayout>(R.id.message_layout),
                ColorStateList.valueOf(backgroundColor)
            )

            // Runs after the tint is applied, so the shared name, text, time and attachment
            // rendering still happens for own messages.
            super.render(pos)
        }
    }

    /**
     * Uses MessageHolder's render without changes, with no tint or error icon.
     */
    private inner class ContactMessageHolder(override val containerView: View) :
        MessageHolder(containerView)

    inner class SystemMessageHolder(override val containerView: View) :
        BaseViewHolder(containerView) {

        init {
            containerView.setOnClickListener {
                callback.onMessageClick(it, bindingAdapterPosition)
            }
        }

        /**
         * The system layout's root view is itself a TextView, and it shows only the message text.
         */
        override fun render(pos: Int) {
            (containerView as TextView).text = getItem(pos).text
        }
    }
}
