/*
 * Lists the languages from LanguagesService, one row each, showing two names, an icon and a check
 * mark. The check shows on the row whose language and region both equal currentLang and
 * currentRegion. Tapping a row overwrites that pair and redraws every row, so only the new match
 * keeps its check. ChangeLangFragment reads the pair back when it applies the choice.
 */
package ru.garnetix.migration.module.auth.lang

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.R
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.util.LanguagesService

class LangAdapter(var currentLang: String, var currentRegion: String) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Holds the same list object as LanguagesService.langs; the item count and each row are read
     * from it.
     */
    private val langs: ArrayList<LangItem> = LanguagesService.langs

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): LangViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_lang, viewGroup, false)
        return LangViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return langs.size
    }


    inner class LangViewHolder(override val containerView: View): BaseViewHolder(containerView){

        init {
            itemView.setOnClickListener {
                // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) while the holder is not
                // bound; the range check skips that case, but the list is redrawn either way.
                if (bindingAdapterPosition >= 0 && bindingAdapterPosition < langs.size) {
                    currentLang = langs[bindingAdapterPosition].lang
                    currentRegion = langs[bindingAdapterPosition].region
                }
                notifyDataSetChanged()
            }
        }

        override fun render(pos: Int) {
            containerView.findViewById<TextView>(R.id.oneLangName).text = langs[pos].oneLangName
            // Only the row with the ic_country_spain_all icon gets LATIN_SUFFIX; a second name X
            // is shown as "X (Latin America)".
            if (langs[pos].langIcon == R.drawable.ic_country_spain_all) {
                containerView.findViewById<TextView>(R.id.diffLangName).text = langs[pos].diffLangName + " " + LATIN_SUFFIX
            }
            else {
                containerView.findViewById<TextView>(R.id.diffLangName).text = langs[pos].diffLangName
            }
            containerView.findViewById<ImageView>(R.id.lang_icon).setImageResource(langs[pos].langIcon)
            containerView.findViewById<ImageView>(R.id.iv_check).visibility =
                if (langs[pos].lang == currentLang && langs[pos].region == currentRegion) View.VISIBLE else View.GONE
        }

    }

    companion object {
        const val LATIN_SUFFIX = "(Latin America)"
    }
}
