/*
 * Shows a one-button alert whose title, description, button text and cancel mode travel in the
 * fragment arguments, while the click callback is held in the constructor's actions object.
 * newInstance or Builder.build fills the Bundle; onCreate reads it back; onCreateDialog then
 * inflates the layout, sets the texts, hides empty views, relinks their constraints and wires the
 * button. One flag controls cancelling on an outside touch, closing after the click and handling
 * the back key in onResume. The binding exists from onCreateDialog until onDestroyView.
 */
package ru.garnetix.migration.common.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import ru.garnetix.R
import ru.garnetix.databinding.DialogOneButtonBinding
import ru.garnetix.migration.common.core.BaseDialog

/**
 * With the default actions there is no callback, so a click only dismisses, and only when the
 * dialog is cancelable.
 */
class OneButtonDialog(
        private val actions: OneButtonDialogActions = OneButtonDialogActions(null)
) : BaseDialog(){

    private var binding: DialogOneButtonBinding? = null

    private var title: String? = null
    private var description: String? = null
    private var btnText: String? = null
    private var isCanceledOnTouchOutside : Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString(ONE_BUTTON_DIALOG_TITLE)
        description = arguments?.getString(ONE_BUTTON_DIALOG_DESCRIPTION)
        btnText = arguments?.getString(ONE_BUTTON_DIALOG_BUTTON_TEXT)
        // With no arguments the dialog is cancelable; newInstance always stores this key, so its
        // value is used as given.
        isCanceledOnTouchOutside = (arguments?.getBoolean(ONE_BUTTON_DIALOG_CANCELABLE) ?: true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogOneButtonBinding.inflate(LayoutInflater.from(context))
        // The same flag makes the dialog cancelable, so cancelling and an outside touch both
        // follow it.
        val dialog = AlertDialog.Builder(requireActivity())
            .setView(binding?.root)
            .setCancelable(isCanceledOnTouchOutside)
            .create()
        binding?.title?.text = title
        binding?.description?.text = description
        hideTitleIfEmpty()
        hideDescriptionIfEmpty()
        binding?.button?.text = btnText
        // Runs the callback first, then dismisses only when cancelable; a non-cancelable dialog
        // stays open after the click unless the callback closes it.
        binding?.button?.setOnClickListener {
            actions.buttonAction?.invoke()
            if (isCanceledOnTouchOutside) dismiss()
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Replaces the transparent drawable set on the line before, so the rounded-corner
        // background is the one shown.
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // The listener returns true only for the back key, consuming it; every other key returns
        // false and goes on to normal handling.
        if (!isCanceledOnTouchOutside){
            // Swallow the back key so a non-cancelable dialog stays open
            dialog?.setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
    }

    private fun hideTitleIfEmpty() {
        // With the title gone, the description's top is pinned to the parent with a 24dp margin,
        // so no gap is left where the title was.
        if (title.isNullOrEmpty()) {
            binding?.title?.visibility = View.GONE
            val margin = resources.getDimensionPixelSize(R.dimen.margin_24dp)
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding?.constraint)
            constraintSet.connect(net.garnetix.fabio.R.id.description, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, margin)
            constraintSet.applyTo(binding?.constraint)
        }
    }

    private fun hideDescriptionIfEmpty() {
        // With the description gone, the button container is linked directly under the title's
        // bottom with the same margin.
        if (description.isNullOrEmpty()) {
            binding?.description?.visibility = View.GONE
            val margin = resources.getDimensionPixelSize(R.dimen.margin_24dp)
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding?.constraint)
            constraintSet.connect(R.id.buttons_container, ConstraintSet.TOP, R.id.title, ConstraintSet.BOTTOM, margin)
            constraintSet.applyTo(binding?.constraint)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept in memory.
        binding = null
    }

    companion object {
        const val ONE_BUTTON_DIALOG_TITLE = "ONE_BUTTON_DIALOG_TITLE"
        const val ONE_BUTTON_DIALOG_CANCELABLE = "ONE_BUTTON_DIALOG_CANCELABLE"
        const val ONE_BUTTON_DIALOG_DESCRIPTION = "ONE_BUTTON_DIALOG_DESCRIPTION"
        const val ONE_BUTTON_DIALOG_BUTTON_TEXT = "ONE_BUTTON_DIALOG_BUTTON_TEXT"

        /**
         * The texts and flag go into the Bundle, but a lambda cannot be stored there, so the
         * callback is passed through the constructor instead.
         */
        fun newInstance(
            title: String?,
            description: String?,
            btnText: String?,
            btnAction: (() -> Unit)?,
            cancelableOnTouchOutside: Boolean,
        ): OneButtonDialog {
            val dialog = OneButtonDialog(OneButtonDialogActions(btnAction))
            val bundle = Bundle()
            bundle.putString(ONE_BUTTON_DIALOG_TITLE, title)
            bundle.putString(ONE_BUTTON_DIALOG_BUTTON_TEXT, btnText)
            bundle.putString(ONE_BUTTON_DIALOG_DESCRIPTION, description)
            bundle.putBoolean(ONE_BUTTON_DIALOG_CANCELABLE, cancelableOnTouchOutside)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Collects the settings with chained setters, defaulting to cancelable; build hands them all
     * to newInstance.
     */
    data class Builder(
        var title: String? = null,
        var description: String? = null,
        var btnText: String? = null,
        var btnAction: (() -> Unit)? = null,
        var isCanceledOnTouchOutside: Boolean = true
    ) {

        fun title(title: String) = apply { this.title = title }
        fun description(description: String?) = apply { this.description = description }
        fun btnText(btnText: String) = apply { this.btnText = btnText }
        fun btnAction(btnAction: () -> Unit) = apply { this.btnAction = btnAction }
        fun isCanceledOnTouchOutside(isCancelable: Boolean) = apply {
            this.isCanceledOnTouchOutside = isCancelable
        }

        fun build() = newInstance(title, description, btnText, btnAction, isCanceledOnTouchOutside)
    }
}
