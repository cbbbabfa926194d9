/*
 * Switches the time-picking step of entry creation between two child fragments: one slider for a
 * single time (ONE) and one for different times (DIFFERENT). The mode field records which child is
 * shown. A tab click changes it, swaps the child fragment and restyles both tabs, then clears the
 * parent CreateEntryWrapper's state and passes it the new mode. When the wrapper holds a single
 * source, the view is forced into DIFFERENT and the switch is hidden.
 */
package ru.garnetix.fragment.multientry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.fragment.wrapper.CreateEntryWrapper
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.data.RepositoryImpl

class TimeTypeFragment : BaseAppFragment(), View.OnClickListener {

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    private var mode = ONE
    /**
     * Both children are made once in onCreate and reused by each replace, so their instances last
     * as long as this fragment.
     */
    private val fragments = HashMap<Int, Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragments[ONE] = OneTimeSliderFragment()
        fragments[DIFFERENT] = DiffTimeSliderFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_time_type, container, false)
    }

    override fun onClick(view: View) {

        if (view.id == net.garnetix.fabio.R.id.different_time_button) {
            // Tapping the tab that is already active does nothing, so the wrapper's state is not
            // cleared when nothing changes.
            if (mode != DIFFERENT) diffClick()
        }

        if (view.id == net.garnetix.fabio.R.id.one_time_button) {
            if (mode != ONE) oneClick()
        }
    }

    private fun diffClick() {
        mode = DIFFERENT
        setFragment(DIFFERENT)
        setupButtons()
        // The wrapper's state is cleared before the new mode is passed in.
        wrapper?.clearState()
        wrapper?.setMode(mode)
    }

    private fun oneClick() {
        mode = ONE
        setFragment(ONE)
        setupButtons()
        wrapper?.clearState()
        wrapper?.setMode(mode)
    }

    private fun setupButtons() {
        // The active tab shows its underline and accent-coloured text. The other tab hides its
        // underline and uses white text on a dark theme, black otherwise.
        if (mode == ONE) {
            requireView().findViewById<View>(R.id.one_time_bottom).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.different_time_bottom).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.one_time).setTextColor(Garnetix.getClr(R.color.colorAccent))
            requireView().findViewById<TextView>(R.id.different_time).setTextColor(
                    if (RepositoryImpl.getInstance().isDarkTheme) Garnetix.getClr(R.color.white)
                    else Garnetix.getClr(R.color.black))
        } else {
            requireView().findViewById<View>(R.id.one_time_bottom).visibility = View.GONE
            requireView().findViewById<View>(R.id.different_time_bottom).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.different_time).setTextColor(Garnetix.getClr(R.color.colorAccent))
            requireView().findViewById<TextView>(R.id.one_time).setTextColor(
                    if (RepositoryImpl.getInstance().isDarkTheme) Garnetix.getClr(R.color.white)
                    else Garnetix.getClr(R.color.black))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RelativeLayout>(R.id.different_time_button).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.one_time_button).setOnClickListener(this)

        // A wrapper with exactly one source gets DIFFERENT and no mode switch. With a null wrapper
        // the size is null, the test fails and the current mode stays.
        if (wrapper?.sources?.size == 1) {
            mode = DIFFERENT
            wrapper?.setMode(mode)
            requireView().findViewById<LinearLayout>(R.id.modes_area).visibility = View.GONE
        }

        setupButtons()
        // mode is a field, so after the view is recreated the last chosen child is shown again.
        setFragment(mode)
    }

    fun setFragment(fragmentCode: Int) {
        mode = fragmentCode
        val trans = childFragmentManager.beginTransaction()
        // Codes other than ONE or DIFFERENT have no map entry and make !! throw.
        // commitAllowingStateLoss lets the swap run even after state is saved, but the swap may
        // then not be restored.
        trans.replace(R.id.container,
                fragments[fragmentCode]!!)
                .commitAllowingStateLoss()
    }

    /**
     * This is null with no parent fragment; any other parent type makes the cast throw.
     */
    val wrapper get() = parentFragment as CreateEntryWrapper?

    override fun getContext(): EntryActivity = activity as EntryActivity

    companion object {
        const val ONE = 1
        const val DIFFERENT = 2
    }
}
