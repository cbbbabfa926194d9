package ru.garnetix.migration.common.compat

import android.view.View

import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Moves view with an animation of the deferred insets (e.g. the keyboard sliding in), by how far
 * those insets reach beyond the persistent ones (e.g. the navigation bar). The view returns to its
 * place when the animation ends; the root view's padding (RootViewDeferringInsetsCallback) then
 * takes over.
 */
class TranslateDeferringInsetsAnimationCallback(
    private val view: View,
    private val persistentInsetTypes: Int,
    private val deferredInsetTypes: Int,
    dispatchMode: Int = DISPATCH_MODE_STOP
) : WindowInsetsAnimationCompat.Callback(dispatchMode) {

    init {
        require(persistentInsetTypes and deferredInsetTypes == 0) {
            "persistentInsetTypes and deferredInsetTypes can not contain any of the same types"
        }
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: List<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        val extra = Insets.subtract(
            insets.getInsets(deferredInsetTypes),
            insets.getInsets(persistentInsetTypes)
        ).let { Insets.max(it, Insets.NONE) }
        view.translationX = (extra.left - extra.right).toFloat()
        view.translationY = (extra.top - extra.bottom).toFloat()
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        view.translationX = 0f
        view.translationY = 0f
    }
}
