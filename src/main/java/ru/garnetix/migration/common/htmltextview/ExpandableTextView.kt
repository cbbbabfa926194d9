package ru.garnetix.migration.common.htmltextview

import android.content.Context
import android.text.StaticLayout
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat

/**
 * Text view for an HTML description that shows its first lines and can be expanded to the whole
 * text. setOriginalText sets the text collapsed; needMore tells whether it is longer than the
 * collapsed lines (so a "more" button is worth showing); toggle expands or collapses it.
 */
class ExpandableTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var originalText: CharSequence = ""
    private var expanded = false

    /**
     * Measured against the view's width, or the screen's while the view is not laid out yet, so it
     * can be read right after setOriginalText.
     */
    val needMore: Boolean
        get() = lineCountOf(originalText) > COLLAPSED_LINES

    fun setOriginalText(text: String) {
        originalText = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        expanded = false
        applyState()
        setText(originalText)
    }

    fun toggle() {
        expanded = !expanded
        applyState()
    }

    private fun applyState() {
        maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
        ellipsize = if (expanded) null else TextUtils.TruncateAt.END
    }

    private fun lineCountOf(text: CharSequence): Int {
        if (text.isEmpty()) return 0
        val viewWidth = if (width > 0) width else resources.displayMetrics.widthPixels
        val textWidth = (viewWidth - totalPaddingLeft - totalPaddingRight).coerceAtLeast(1)
        return StaticLayout.Builder.obtain(text, 0, text.length, paint, textWidth)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(includeFontPadding)
            .build()
            .lineCount
    }

    private companion object {
        const val COLLAPSED_LINES = 3
    }
}
