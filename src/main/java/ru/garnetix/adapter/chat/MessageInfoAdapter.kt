/*
 * Lists the actions recorded for a message, each shown as a formatted date and a label, taken from
 * the list handed to setActions.
 */
package ru.garnetix.adapter.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.R
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.MessageAction
import ru.garnetix.util.DateUtil

class MessageInfoAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    private var actions: ArrayList<MessageAction> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_message_info, parent, false)
            .let { layout -> ViewHolderMessageInfo(layout) }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = actions.size

    fun setActions(actions: ArrayList<MessageAction>) {
        // Keeps the passed list itself rather than a copy.
        this.actions = actions
        notifyDataSetChanged()
    }

    inner class ViewHolderMessageInfo(override val containerView: View) : BaseViewHolder(containerView) {
        /**
         * The date and label views are looked up by id on every bind instead of being cached in
         * fields.
         */
        override fun render(pos: Int) {
            val action = actions[pos]
            // The action date is in seconds
            containerView.findViewById<TextView>(R.id.action_date).text = DateUtil.createUiDate(action.date * 1000)
            containerView.findViewById<TextView>(R.id.action_label).text = action.label
        }
    }


}
