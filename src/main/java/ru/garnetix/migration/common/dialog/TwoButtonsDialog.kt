/*
 * Shows a cancelable AlertDialog with an optional title, an optional description and two buttons.
 * newInstance, which Builder.build also calls, puts the texts and the optional color into the
 * fragment arguments and passes the click callbacks to the constructor. onCreate copies the
 * arguments into fields, and onCreateDialog then fills the inflated views from those fields. It
 * collapses an empty title or description and re-anchors the neighbouring views so no gap is left.
 * Each button runs its callback, if one was given, and then dismisses the dialog.
 */
package ru.garnetix.migration.common.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.databinding.DialogTwoButtonsBinding
import ru.garnetix.migration.common.core.BaseDialog

/**
 * With the default actions both callbacks are null, so each button only dismisses the dialog.
 */
class TwoButtonsDialog(private val callBackActions: TwoButtonsDialogActions = TwoButtonsDialogActions(null, null)) : BaseDialog() {

    /**
     * Set in onCreateDialog and cleared in onDestroyView, so every use goes through safe calls.
     */
    private var binding: DialogTwoButtonsBinding? = null
    private var title: String? = null
    private var description: String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    /**
     * Holds a color resource id, not a resolved color, and stays blue unless the arguments carry
     * one.
     */
    @ColorRes private var negativeButtonTextColor: Int = R.color.blue

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = arguments?.getString(TWO_BUTTONS_DIALOG_TITLE)
        description = arguments?.getString(TWO_BUTTONS_DIALOG_DESCRIPTION)
        positiveText = arguments?.getString(TWO_BUTTONS_DIALOG_POSITIVE_TEXT)
        negativeText = arguments?.getString(TWO_BUTTONS_DIALOG_NEGATIVE_TEXT)
        // newInstance writes this key only for a non-null color, so getInt falls back to blue when
        // it is missing. The elvis covers a fragment that has no arguments at all.
        negativeButtonTextColor =
            arguments?.getInt(TWO_BUTTONS_DIALOG_NEGATIVE_BUTTON_TEXT_COLOR, R.color.blue)
                ?: R.color.blue
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The view is inflated here rather than in onCreateView because the AlertDialog hosts it
        // as its content.
        binding = DialogTwoButtonsBinding.inflate(LayoutInflater.from(context))

        val builder = AlertDialog.Builder(requireActivity())
        val adb: AlertDialog = builder.setView(binding?.root)
            .setCancelable(true)
            .create()


        binding?.title?.text = title
        binding?.description?.text = description
        // The stored value is a resource id, so it goes through Garnetix.getClr before it is used
        // as a text color.
        binding?.cancelButton?.setTextColor(Garnetix.getClr(negativeButtonTextColor))

        // These run after the texts are set and decide from the fields, not from the view
        // contents.
        hideTitleIfEmpty()
        hideDescriptionIfEmpty()

        binding?.actionButton?.text = positiveText
        binding?.cancelButton?.text = negativeText

        // The callback runs before dismiss, and a null callback just closes the dialog.
        binding?.cancelButton?.setOnClickListener {
            callBackActions.negativeAction?.invoke()
            dismiss()
        }

        binding?.actionButton?.setOnClickListener {
            callBackActions.positiveAction?.invoke()
            dismiss()
        }

        // The second call replaces this background, so the rounded-corner drawable is the one that
        // stays.
        adb.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        adb.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)

        return adb
    }

    private fun hideTitleIfEmpty() {
        // Only null or "" hides the title; a title of " " stays visible and takes up a line.
        if (title.isNullOrEmpty()) {
            binding?.title?.visibility = View.GONE
            val margin = resources.getDimensionPixelSize(R.dimen.margin_24dp)
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding?.constraint)
            // With the title gone, the description is pinned to the parent top with a 24dp margin
            // instead of hanging below an invisible view.
            constraintSet.connect(
                net.garnetix.fabio.R.id.description,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                margin,
            )
            constraintSet.applyTo(binding?.constraint)
        }
    }

    private fun hideDescriptionIfEmpty() {
        // The same rule applies here: null or "" hides the description.
        if (description.isNullOrEmpty()) {
            binding?.description?.visibility = View.GONE
            val margin = resources.getDimensionPixelSize(R.dimen.margin_12dp)
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding?.constraint)
            // The buttons container moves up under the title with a 12dp margin to close the gap.
            constraintSet.connect(
                R.id.buttons_container,
                ConstraintSet.TOP,
                R.id.title,
                ConstraintSet.BOTTOM,
                margin,
            )
            constraintSet.applyTo(binding?.constraint)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding means the fragment keeps no view references once its view is
        // destroyed.
        binding = null
    }

    companion object {

        fun newInstance(
            title: String?,
            description: String?,
            positiveText: String?,
            negativeText: String?,
            positiveAction: (() -> Unit)?,
            negativeAction: (() -> Unit)?,
            negativeButtonTextColor: Int?,
        ): TwoButtonsDialog {
            val fragment =
                TwoButtonsDialog(TwoButtonsDialogActions(positiveAction, negativeAction))
            val args = Bundle()
            args.putString(TWO_BUTTONS_DIALOG_TITLE, title)
            args.putString(TWO_BUTTONS_DIALOG_DESCRIPTION, description)
            args.putString(TWO_BUTTONS_DIALOG_POSITIVE_TEXT, positiveText)
            args.putString(TWO_BUTTONS_DIALOG_NEGATIVE_TEXT, negativeText)
            // Skipping a null color leaves the key absent, so onCreate applies the blue default.
            negativeButtonTextColor?.let {
                args.putInt(TWO_BUTTONS_DIALOG_NEGATIVE_BUTTON_TEXT_COLOR, negativeButtonTextColor)
            }
            fragment.arguments = args

            return fragment
        }

        const val TWO_BUTTONS_DIALOG_TITLE = "TWO_BUTTONS_DIALOG_TITLE"
        const val TWO_BUTTONS_DIALOG_DESCRIPTION = "TWO_BUTTONS_DIALOG_DESCRIPTION"
        const val TWO_BUTTONS_DIALOG_POSITIVE_TEXT = "TWO_BUTTONS_DIALOG_POSITIVE_TEXT"
        const val TWO_BUTTONS_DIALOG_NEGATIVE_TEXT = "TWO_BUTTONS_DIALOG_NEGATIVE_TEXT"
        const val TWO_BUTTONS_DIALOG_NEGATIVE_BUTTON_TEXT_COLOR =
            "TWO_BUTTONS_DIALOG_NEGATIVE_BUTTON_TEXT_COLOR"
    }

    /**
     * The title and button-text setters take non-null values, while description and color also
     * accept null. Fields left unset stay null, and the matching view is hidden or left without
     * text.
     */
    data class Builder(
        var title: String? = null,
        var description: String? = null,
        var positiveText: String? = null,
        var negativeText: String? = null,
        var positiveAction: (() -> Unit)? = null,
        var negativeAction: (() -> Unit)? = null,
        var negativeButtonTextColor: Int? = null,
    ) {

        fun title(title: String) = apply { this.title = title }
        fun description(description: String?) = apply { this.description = description }
        fun positiveText(positiveText: String) = apply { this.positiveText = positiveText }
        fun negativeText(negativeText: String) = apply { this.negativeText = negativeText }
        fun positiveAction(positiveAction: () -> Unit) =
            apply { this.positiveAction = positiveAction }

        fun negativeAction(negativeAction: () -> Unit) =
            apply { this.negativeAction = negativeAction }

        fun negativeButtonTextColor(negativeButtonTextColor: Int?) =
            apply { this.negativeButtonTextColor = negativeButtonTextColor }


        /**
         * Every call creates a new dialog fragment from the current field values.
         */
        fun build() =
            newInstance(
                title = title,
                description = description,
                positiveText = positiveText,
                negativeText = negativeText,
                positiveAction = positiveAction,
                negativeAction = negativeAction,
                negativeButtonTextColor = negativeButtonTextColor,
            )
    }
}
