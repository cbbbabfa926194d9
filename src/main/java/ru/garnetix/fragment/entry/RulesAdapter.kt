/*
 * Binds a list of entry rules into rows, each showing an icon loaded with Glide and the rule's
 * text. Assigning items replaces the list and redraws every row, while changing the existing list
 * in place triggers no refresh.
 */
package ru.garnetix.fragment.entry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.R
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Entry

class RulesAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    var items: ArrayList<Entry.Rule> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_appointment_condition, parent, false)
        return RuleHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class RuleHolder(override val containerView: View) : BaseViewHolder(containerView) {

        override fun render(pos: Int) {
            // The pos argument is ignored; the holder looks up its own bindingAdapterPosition, so
            // render must run while the holder is bound to this adapter. centerInside scales the
            // icon to fit the view without cropping.
            Glide.with(containerView).load(items[bindingAdapterPosition].icon)
                .apply(RequestOptions.centerInsideTransform())
                .into(containerView.findViewById<ImageView>(R.id.ivRuleIcon))
            containerView.findViewById<TextView>(R.id.tvRuleText).text = items[bindingAdapterPosition].value
        }
    }
}
