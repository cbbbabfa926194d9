/*
 * Renders the chat list. Each row shows the dialog's name, its last message with a sender prefix,
 * the date, an icon, an unread count and online and read marks. Optional sticky headers split
 * favorite dialogs from the others. Typing state lives in writingDialogs: postWriting adds a
 * dialog id, and onTypeEnd or stopWrite drops every copy of it. Each change is followed by
 * notifyDataSetChanged, so visible rows rebind. On rebind, each row's own TypingFromManager either
 * gets a typing user in place of the last message or is told to stop.
 */
package ru.garnetix.adapter.chat

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.RecyclerArrayAdapter
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.TypeCallback
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.ChatUser
import ru.garnetix.migration.entity.Dialog
import ru.garnetix.migration.entity.Message
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.DateUtil
import ru.garnetix.util.FormatUtils
import ru.garnetix.util.TypingFromManager

class DialogsAdapter(val callback: SimpleItemClickListener) : RecyclerArrayAdapter<Dialog, BaseViewHolder>(), TypeCallback, StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /* СПИСОК ДИАЛОГОВ, В КОТОРЫХ ПИШУТ */
    private val writingDialogs = ArrayList<Int>()

    /* ПЕРЕМЕННЫЕ */
    var hasFavorites = false

    /* РЕАЛИЗАЦИЯ ИНТЕРФЕЙСА ДЛЯ АНИМАЦИИ */
    override fun onTypeEnd(dialogID: Int) {
        // The loop removes every copy, since repeated postWriting calls can add one id several
        // times; on a list of Int, remove takes the value, not an index.
        while (writingDialogs.contains(dialogID))
            writingDialogs.remove(dialogID)
        // Rebinds all rows so the holder for this dialog goes back to showing its last message.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_dialog, parent, false)
        return ViewHolderDialogs(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /* ОСТАНОВИТЬ АНИМАЦИЮ - ОБЕРТКА */
    fun stopWrite(dialogID: Int) {
        onTypeEnd(dialogID)
    }

    /* ФОРМИРУЕМ СПАН */
    private fun createLastMessage(nameContact: String, lastMessage: String): Spannable {
        // Only the prefix from getLastUser is tinted; the text after it keeps the TextView's own
        // color, e.g. prefix "U: " and text "hi" give "U: hi" with characters 0 to 3 tinted.
        val span = SpannableString(nameContact + lastMessage)
        // Gray in the dark theme, black otherwise; the theme is read on each call, so a switch
        // applies at the next bind.
        span.setSpan(ForegroundColorSpan(if (RepositoryImpl.getInstance().isDarkTheme()) Color.GRAY else Color.BLACK), 0, nameContact.length, 0)
        return span
    }

    /* ДОБАВЛЯЕМ ДИАЛОГ В СПИСОК ДЛЯ АНИМАЦИИ */
    fun postWriting(dialogId: Int) {
        // Stays true unless the id matches a loaded dialog, so an id for a dialog not in the list
        // is ignored and triggers no refresh.
        var isNull = true
        val items = items
        if (items != null) {
            for (dialog in items) {
                if (dialog.id == dialogId) {
                    isNull = false
                    // Added without a duplicate check; the loop in onTypeEnd clears all copies.
                    writingDialogs.add(dialog.id)
                    break
                }
            }
        }
        if (!isNull) notifyDataSetChanged()
    }

    /* РЕАЛИЗАЦИЯ РАБОТЫ С КАТЕГОРИЯМИ */
    override fun getHeaderId(position: Int): Long {
        // A position with no item gets 0, which differs from both group ids and from -1.
        getItem(position) ?: return 0
        return when {
            hasFavorites -> {
                val dialog = getItem(position)
                // Favorites share one id and all other dialogs another, so the two sets get
                // separate headers; the values only need to differ.
                if (dialog != null && dialog.isFavorite) 222 else 333
            }
            else -> -1
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_dialog_category, parent, false)
        return ViewHolderCategory(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItem(position) == null) return
        // The cast holds because onCreateHeaderViewHolder only creates ViewHolderCategory.
        val viewHolder =  holder as DialogsAdapter.ViewHolderCategory
        viewHolder.category.text = if (getItem(position)!!.isFavorite) Garnetix.getStr(R.string.text_favourite) else  Garnetix.getStr(R.string.text_all)
    }

    inner class ViewHolderCategory(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val category = itemView.findViewById<TextView>(net.garnetix.fabio.R.id.category)
    }

    inner class ViewHolderDialogs(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        /**
         * Each row holder owns its own manager and passes the adapter to it as its TypeCallback,
         * so an onTypeEnd call from any manager clears that dialog from writingDialogs for every
         * row.
         */
        val manager = TypingFromManager()

        override fun onClick(view: View) {
            callback.onItemClick(view, bindingAdapterPosition)
        }

        init {
            manager.setCallback(this@DialogsAdapter)
            manager.makeEmpty()
            itemView.setOnClickListener(this)
        }

        /* МЕТОД ПОДСТАВКИ ДАННЫХ ЭЛЕМЕНТА */
        override fun render(pos: Int) {
            val model = getItem(pos)
            containerView.findViewById<TextView>(R.id.dialogName).text = model.dialogName

            setupItem(model)
            setupBadges(model)
            setupItemDate(model)
            setupDialogIcon(model)

            // ПРИВЯЗЫВАЕМ ИНДИКАТОР ПИШУЩИХ ПОЛЬЗОВАТЕЛЕЙ
            val viewlist = containerView.findViewById<TextView>(R.id.indicator)
            // Binding again to model.id on every render keeps a recycled holder's indicator tied
            // to the dialog it now shows.
            manager.bindView(viewlist, model.id)

            // Both branches set visibility explicitly because a reused holder may still carry the
            // previous dialog's typing state; INVISIBLE keeps the message's layout space so the
            // row does not shift.
            if (writingDialogs.contains(model.id)) {
                // A blank ChatUser is passed because writingDialogs records only that someone is
                // typing, not who.
                manager.addTypingUser(ChatUser())
                containerView.findViewById<TextView>(R.id.last_message).visibility = View.INVISIBLE
            } else {
                manager.disableAnim()
                containerView.findViewById<TextView>(R.id.last_message).visibility = View.VISIBLE
            }
        }

        private fun setupItemDate(model: Dialog) {
            val day = DateUtil.getDayNumber(model.updated)
            val today = DateUtil.getDayNumber(System.currentTimeMillis())

            // Day numbers are compared, not timestamps. The same day shows only the time; the day
            // before shows the yesterday label with the time; anything else, including a day after
            // today, shows the date without a time.
            when (day) {
                today -> containerView.findViewById<TextView>(R.id.time_text).text = DateUtil.createTime(model.updated)
                today - 1 -> containerView.findViewById<TextView>(R.id.time_text).text = FormatUtils.dialogDate(Garnetix.getStr(R.string.yesterday), DateUtil.createTime(model.updated))
                else -> containerView.findViewById<TextView>(R.id.time_text).text = DateUtil.createUiDateWithoutTime(model.updated)
            }
        }

        private fun setupItem(model: Dialog) {
            val message = model.message
            if (message == null) {
                containerView.findViewById<TextView>(R.id.last_message).text = ""
            } else {
                var lastWriter = getLastUser(message)
                var lastTxt = message.text ?: ""
                // A message with no text but with files shows the files label; with neither, only
                // the sender prefix appears.
                if (lastTxt == "" && message.files?.isNotEmpty() == true) {
                    lastTxt = Garnetix.getStr(R.string.files)
                }
                containerView.findViewById<TextView>(R.id.last_message).text = createLastMessage(lastWriter, lastTxt)
            }
        }

        private fun setupDialogIcon(dialog: Dialog) {
            // Exactly one of the three views is visible: a group without an icon shows chat_icon,
            // a personal dialog without an icon shows user_short_name, and any dialog with an icon
            // shows dialog_icon.
            containerView.findViewById<ImageView>(R.id.chat_icon).visibility = if (dialog.isGroup && dialog.icon == null) View.VISIBLE else View.GONE
            containerView.findViewById<TextView>(R.id.user_short_name).visibility = if (!dialog.isGroup && dialog.icon == null) View.VISIBLE else View.GONE
            containerView.findViewById<ImageView>(R.id.dialog_icon).visibility = if (dialog.icon == null) View.GONE else View.VISIBLE

            if (dialog.icon == null) {
                if (dialog.isGroup) {
                    // The placeholder background is built from the dialog id rather than the row
                    // position, so it follows the dialog across rebinds.
                    containerView.findViewById<ImageView>(R.id.chat_icon).background = ColorUtils.createFixedBackground(dialog.id)
                } else {
                    containerView.findViewById<TextView>(R.id.user_short_name).text = dialog.shortName
                    containerView.findViewById<TextView>(R.id.user_short_name).background = ColorUtils.createFixedBackground(dialog.id)
                }
            } else {
                // The icon is loaded with a circle crop into the same view that is passed to
                // Glide.with.
                Glide.with(containerView.findViewById<View>(R.id.dialog_icon))
                        .load(dialog.icon)
                        .apply(RequestOptions.circleCropTransform())
                        .into(containerView.findViewById<ImageView>(R.id.dialog_icon))
            }
        }

        private fun setupBadges(model: Dialog) {
            containerView.findViewById<ImageView>(R.id.online_status).visibility = if (model.isOnline()) View.VISIBLE else View.GONE

            // The count badge appears only for a positive count; INVISIBLE rather than GONE keeps
            // its space in the row.
            if (model.badges > 0) {
                containerView.findViewById<TextView>(R.id.badge_id).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.badge_id).background = createBadgeBackground(R.color.colorAccent)
                containerView.findViewById<TextView>(R.id.badge_id).text = model.badges.toString()
            } else containerView.findViewById<TextView>(R.id.badge_id).visibility = View.INVISIBLE

            val lastMessage = model.message
            if (lastMessage == null) {
                containerView.findViewById<RelativeLayout>(R.id.read_badge).visibility = View.INVISIBLE
            } else {
                // The read mark shows only when the last message is the user's own and not yet
                // read; no message, an incoming message or a read one hides it.
                if (lastMessage.read || !lastMessage.isFromMe) {
                    containerView.findViewById<RelativeLayout>(R.id.read_badge).visibility = View.INVISIBLE
                } else {
                    containerView.findViewById<RelativeLayout>(R.id.read_badge).visibility = View.VISIBLE
                }
            }
        }

        private fun createBadgeBackground(color: Int): Drawable {
            val drawable = GradientDrawable()
            // A radius of 360 dp is far larger than the badge, so its ends stay fully rounded
            // whatever the number of digits.
            drawable.cornerRadius = 360f * Garnetix.density
            drawable.setColor(Garnetix.getClr(color))
            return drawable
        }

        private fun getLastUser(message: Message): String {
            if (message.isFromMe) {
                // Own messages use the localized you-with-colon string; others get the sender name
                // plus ": ", which createLastMessage then tints.
                return Garnetix.getStr(R.string.you_with_colon)
            }
            return message.userName + ": "
        }
    }
}
