/*
 * Shows one badge per step of a step sequence and styles each badge by comparing its position with
 * two indexes: `step` (the current step) and `selectedStep`. Assigning `steps`, `step` or
 * `selectedStep` rebinds every row. A click is forwarded to the listener only for positions up to
 * and including the current step. Connector indicators are hidden at the two ends of the list.
 */
package ru.garnetix.adapter.multientry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.list_item_progress_entry.view.*
import ru.garnetix.R
import ru.garnetix.fragment.multientry.sequence.Step
import ru.garnetix.fragment.multientry.sequence.StepSequence
import ru.garnetix.listener.StepClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.common.getClr
import ru.garnetix.migration.common.getDrwbl

class ProgressEntryAdapter (private val listener: StepClickListener) :
        RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * The setter calls notifyDataSetChanged, so any assignment redraws all rows at once.
     */
    var steps: ArrayList<Step> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Positions below this index render as past steps and positions above it as future steps. It
     * also caps which positions respond to clicks.
     */
    var step: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Compared against `step` to pick the current badge's style, and against each past position to
     * choose the checked icon.
     */
    var selectedStep = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setSequence(stepSequence: StepSequence) {
        steps = stepSequence.steps
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            ViewHolderProgress(LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_progress_entry, parent, false)
            )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    override fun getItemCount(): Int = steps.size

    inner class ViewHolderProgress(override val containerView: View) :
            BaseViewHolder(containerView), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val pos = adapterPosition
            // NO_POSITION appears while the layout is changing. `pos <= step` blocks future steps:
            // with step = 2, taps on positions 0, 1 and 2 are forwarded and a tap on 3 is ignored.
            if (pos != RecyclerView.NO_POSITION && pos <= step) {
                listener.onStepClickListener(pos, steps[pos].fragmentID)
            }
        }

        override fun render(pos: Int) {
            // Position 0 hides the left connector and the last position hides the right one. A
            // one-step list therefore hides both.
            containerView.left_indicator.visibility = if (pos == 0) View.INVISIBLE else View.VISIBLE
            containerView.right_indicator.visibility = if (pos == steps.size - 1) View.INVISIBLE else View.VISIBLE

            // The three comparisons cover every case, so exactly one styling branch runs per bind.
            when {
                step == pos -> setupCurrentStep(pos)
                step < pos -> setupFutureStep(pos)
                step > pos -> setupPastStep(pos)
            }
            containerView.step_label.text = steps[pos].label
        }

        private fun setupCurrentStep(pos: Int) {
            with(containerView) {
                step_number.text = (pos + 1).toString()
                // When the selected step lies before the current one, the current badge switches
                // to a green ring instead of the filled blue circle.
                if (selectedStep < step) {
                    step_number.background = getDrwbl(R.drawable.background_ring_stroke_green)
                    step_number.setTextColor(getClr(R.color.green))
                    step_label.setTextColor(getClr(R.color.color_text))
                } else {
                    step_number.background = getDrwbl(R.drawable.background_circle_blue)
                    step_number.setTextColor(getClr(R.color.white))
                    step_label.setTextColor(getClr(R.color.blue))
                }
            }
        }

        private fun setupFutureStep(pos: Int) {
            with(containerView) {
                step_number.text = (pos + 1).toString()
                step_number.background = getDrwbl(R.drawable.background_ring_gray_6)
                step_number.setTextColor(getClr(R.color.gray_6))
                step_label.setTextColor(getClr(R.color.gray_6))
            }
        }

        private fun setupPastStep(pos: Int) {
            with(containerView) {
                // Past steps drop their number and show a completed icon. The checked variant
                // marks the step that is currently selected.
                step_number.text = ""
                step_number.background = getDrwbl(if (selectedStep == pos) {
                    R.drawable.icon_completed_checked
                } else {
                    R.drawable.icon_completed_step
                }
                )
                step_label.setTextColor(getClr(R.color.color_text))
            }
        }
    }
}
