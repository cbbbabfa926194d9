/*
 * Shows a company's description as HTML text that starts collapsed, with a detailed button that
 * expands it. setDescription must be called before onBindView. onBindView converts newlines to
 * <br> tags and renders the result. About 50 ms later it shows the button only if the text view's
 * last line is ellipsized.
 */
package ru.garnetix.view.company

import android.content.Context
import android.text.Html
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.garnetix.Garnetix
import ru.garnetix.R

class DescriptionWidget(context: Context) :
        CompanyWidget<Any>(context) {
    private var description: String? = null

    private var descriptionText: TextView? = null

    override fun getTag(): String {
        return DescriptionWidget::class.java.simpleName
    }

    protected override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        val rootView: View? = inflater?.inflate(R.layout.view_company_description, container, true)
        descriptionText = rootView?.findViewById(net.garnetix.fabio.R.id.tvDescription)
        rootView?.findViewById<View>(R.id.detailed_button)?.setOnClickListener {
            // Expanding is one-way: the button hides itself and the line limit is lifted, so the
            // full text shows.
            containerView?.findViewById<View>(R.id.detailed_button)?.setVisibility(View.GONE)
            descriptionText?.setMaxLines(Int.MAX_VALUE)
        }
        return rootView
    }

    override fun onBindView() {
        setupCount()

        // В строке description заменяем переводы строк на теги <br>, необходимые для работы Html.fromHtml
        val newDescription = StringBuilder(description)
        var resultDescription = ""
        // For example, "a\nb" becomes "a<br>b"; the result replaces description, so binding again
        // leaves it unchanged.
        for (i in 0 until description!!.length) {
            if (newDescription[i] == '\n') {
                resultDescription += "<br>"
            } else {
                resultDescription += newDescription[i]
            }
        }
        description = resultDescription
        descriptionText?.text = Html.fromHtml(resultDescription)
        setupEllipsize()
    }

    private fun setupEllipsize() {
        // Delayed so the TextView has a layout; if it still has none, the button keeps its
        // previous visibility.
        descriptionText?.postDelayed({
            val layout: Layout? = descriptionText?.layout
            if (layout != null) {
                val lineCount = layout.lineCount
                // A non-zero ellipsis count on the last line means the text was cut there.
                val ellipsize = lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0
                containerView?.findViewById<View>(R.id.detailed_button)?.setVisibility(if (ellipsize) View.VISIBLE else View.GONE)
            }
        }, 50L)
    }

    override fun getTitle(): String {
        return Garnetix.getStr(R.string.description)
    }

    override fun initCallbacks() {
    }

    fun setDescription(description: String?) {
        this.description = description
    }
}
