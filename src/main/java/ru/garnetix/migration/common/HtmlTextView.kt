/*
 * Renders HTML markup as spanned text and handles taps on its links itself. Text comes from the
 * styled XML attribute or from setHtmlText and passes through Html.fromHtml. onTouchEvent maps a
 * touch point to a character offset, looks up a ClickableSpan there and fires it when the finger
 * lifts.
 */
package ru.garnetix.migration.common

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatTextView

import ru.garnetix.R

/** Text view для показа текста с гиперссылками и html
 * Используйте setHtmlText() для установки текста
 */
class HtmlTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Index 0 is the first attribute of the HtmlTextView styleable, read as the initial HTML.
        // The recycle call must come after reading.
        val a = context.obtainStyledAttributes(attrs, R.styleable.HtmlTextView)
        val src = a.getString(0)
        if (null != src) {
            setHtmlText(src)
        }
        a.recycle()
    }

    /**
     * A null argument clears the view to an empty string instead of passing null to setText.
     */
    fun setHtmlText(text: String?) {
        val htmlSpanned: CharSequence = if (text != null) {
            @Suppress("DEPRECATION")
            Html.fromHtml(text)
        } else {
            ""
        }
        setText(htmlSpanned)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        // DOWN is claimed on a link so that the same gesture's UP reaches this view, and only UP
        // fires the click. Touches away from links, and all other actions, return false.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) && text is Spanned) {
            var x = event.x.toInt()
            var y = event.y.toInt()
            // These steps convert view coordinates to layout coordinates. For example, a tap at
            // x=50 with left padding 16 and scrollX 0 becomes layout x 34.
            x -= totalPaddingLeft
            y -= totalPaddingTop
            x += scrollX
            y += scrollY
            val layout = layout
            val line: Int = layout.getLineForVertical(y)
            val off: Int = layout.getOffsetForHorizontal(line, x.toFloat())
            // A zero-width range at off returns every span covering that character, and the first
            // one wins.
            val link = (text as Spanned).getSpans(off, off, ClickableSpan::class.java)
            if (link.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(this)
                }
                return true
            }
        }
        return false
    }
}
