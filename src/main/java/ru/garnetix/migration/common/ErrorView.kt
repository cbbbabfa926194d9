package ru.garnetix.migration.common

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.common.core.error.RestError

/**
 * Covers the screen with the message of a global error and a retry button. Hidden until an
 * error is set or the host shows it.
 */
class ErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Screens that can load their content again.
     */
    interface ErrorListener {
        fun onReloadView()
    }

    /**
     * Whoever showed the view last; retry goes to it.
     */
    var listener: ErrorListener? = null

    private var error: RestError? = null

    private val message = TextView(context).apply {
        id = R.id.tv_message
        gravity = Gravity.CENTER
        setText(R.string.error_unexpected)
    }

    private val retry = Button(context).apply {
        setText(R.string.retry)
        setOnClickListener { onRetry() }
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padding = (24 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        // Opaque and clickable so the broken screen below neither shows nor takes touches.
        val background = TypedValue()
        if (context.theme.resolveAttribute(android.R.attr.colorBackground, background, true)) {
            setBackgroundColor(background.data)
        }
        isClickable = true
        addView(message, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(retry, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = padding
        })
        visibility = GONE
    }

    fun setError(restError: RestError) {
        error = restError
        message.text = restError.message ?: context.getString(R.string.error_unexpected)
        visibility = VISIBLE
    }

    /**
     * A dns error asks the screen to look for a working host first; the screen reloads itself
     * once one is found.
     */
    private fun onRetry() {
        visibility = GONE
        val target = listener
        if (error?.code == ApiError.BAD_DNS && target is BaseAppFragment) {
            target.onGetNewDns()
        } else {
            target?.onReloadView()
        }
    }
}
