/*
 * Renders HistoryVersion rows in a RecyclerView and forwards update-button taps to a
 * HistoryVersionCallback. The owner sets actualVersionCode and then assigns items. Only the items
 * setter triggers a full rebind, so changing actualVersionCode alone leaves rows drawn stale. On
 * each bind, the row's data and position decide which of the update button, new-version badge,
 * platform alert and current-version label are shown. The expanded state of a description is kept
 * on the item itself, so the more/collapse label survives rebinding.
 */
package ru.garnetix.migration.module.navigation.more.profile.versions.list.adapter

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.item_history_version.view.*

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.HistoryVersion

class HistoryVersionsAdapter(private val listener: HistoryVersionCallback) :
    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Assigning a new list calls notifyDataSetChanged and redraws every row; adding to or removing
     * from the existing list in place sends no notification.
     */
    var items = arrayListOf<HistoryVersion>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Compared as text with each row's version, so a row whose version is null never matches.
     */
    var actualVersionCode = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return HistoryVersionVH(
            LayoutInflater.from(parent.context).inflate(R.layout.item_history_version, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }


    inner class HistoryVersionVH(override val containerView: View) :
        BaseViewHolder(containerView) {

        override fun render(pos: Int) {
            // The update button and new-version badge share one rule: only the row equal to
            // actualVersionCode, never the installed build's row. The number is read only after the
            // string match succeeds.
            val version = items[pos]
            // 149 is the version code of the installed build
            containerView.btnUpdate.visibility =
                if (version.version == actualVersionCode && version.version?.toIntOrNull() != 149) View.VISIBLE
                else View.GONE

            containerView.ivNewVersion.visibility =
                if (version.version == actualVersionCode && version.version?.toIntOrNull() != 149) View.VISIBLE
                else View.GONE

            // Only the first row can show the alert, and only when the device API level is below
            // the version's minPlatform and versionCodeFromSDK is non-zero; for example, API 26
            // against minPlatform 28 shows it.
            containerView.tvVersionAccessAlert.visibility =
                if (Build.VERSION.SDK_INT < version.minPlatform && version.versionCodeFromSDK != 0 && pos == 0) View.VISIBLE
                else View.GONE

            containerView.tvVersionAccessAlert.text = version.getVersionAlertTextUI()

            containerView.tvDescription.setOriginalText(version.description.toString())

            containerView.tvVersionName.text = version.versionTextUI

            containerView.tvVersionDate.text = version.releaseDate

            // The null check runs first, so a null version is never read as a number.
            containerView.tvCurrentVersion.visibility =
                if (version.version != null && version.version.toIntOrNull() == 149) View.VISIBLE
                else View.GONE
            containerView.tvCurrentVersion.text = Garnetix.getStr(R.string.current_version, "")

            containerView.tvMore.text = Garnetix.getStr(if (version.expandDescription) R.string.collapse else R.string.more_details)
            containerView.tvMore.visibility = if (containerView.tvDescription.needMore) View.VISIBLE else View.GONE
            containerView.tvMore.setOnClickListener {
                // The position is read at tap time because rows may have moved since binding;
                // NO_POSITION means the row is being removed or layout is pending, so the tap is
                // ignored.
                val clickedPos = bindingAdapterPosition
                if (clickedPos == RecyclerView.NO_POSITION) return@setOnClickListener
                val historyVersion = items[clickedPos]
                containerView.tvDescription.toggle()
                // The flip is stored on the item, so a later rebind picks the matching label in
                // the tvMore text step above.
                historyVersion.expandDescription = !historyVersion.expandDescription
                containerView.tvMore.text = Garnetix.getStr(if (historyVersion.expandDescription) R.string.collapse else R.string.more_details)
            }

            containerView.btnUpdate.setOnClickListener {
                val clickedPos = bindingAdapterPosition
                if (clickedPos == RecyclerView.NO_POSITION) return@setOnClickListener
                val historyVersion = items[clickedPos]
                listener.onUpdateClicked(historyVersion)
            }
        }
    }

}
