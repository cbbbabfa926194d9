package ru.garnetix.fragment.multientry.time

import android.content.Context
import android.os.Bundle

import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.garnetix.databinding.DialogBottomTimePickBinding
import ru.garnetix.listener.TimeChooseListener

/**
 * Bottom sheet with every time of one slot. A picked time goes to timeChooseListener together with
 * the visit's position, and the sheet closes. date, hours and the listener are set before show().
 */
class TimeDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {

    lateinit var date: String

    @JvmField
    var hours = ArrayList<String>()

    lateinit var timeChooseListener: TimeChooseListener

    private var position = 0

    fun setPosition(position: Int) {
        this.position = position
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogBottomTimePickBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rvTime.adapter = TimeAdapter(this).also {
            it.date = date
            it.parentPosition = position
            it.timeChooseListener = timeChooseListener
            it.hours = hours
        }
    }
}
