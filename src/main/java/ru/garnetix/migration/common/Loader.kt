package ru.garnetix.migration.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

import ru.garnetix.view.CircularProgressBar

/**
 * Progress overlay of the activities: a turning spinner in its middle, shown over the content
 * while something loads. It is shown and hidden through its visibility, and takes the touches on
 * its area while shown.
 */
class Loader(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        isClickable = true
        addView(
            CircularProgressBar(context),
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
    }
}
