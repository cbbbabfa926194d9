/*
 * Confirms account deactivation in a dialog. The confirm button sends the deactivation request off
 * the main thread; on success it posts a DELETE_ACCOUNT fragment result on the activity, logs out
 * through BaseActivity and closes. Cancel only closes. The pending request is held in a
 * CompositeDisposable that is cleared when the view is destroyed.
 */
package ru.garnetix.migration.module.navigation.more.profile

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseActivity
import ru.garnetix.migration.common.core.BaseDialog
import ru.garnetix.migration.data.RepositoryImpl

class DeleteProfileDialog : BaseDialog() {
    companion object {
        /**
         * Result key posted on the activity's fragment manager with an empty Bundle, so only
         * listeners registered there under this key receive it.
         */
        const val DELETE_ACCOUNT = "DELETE_ACCOUNT"
        fun newInstance(): DeleteProfileDialog {
            val bundle = Bundle().apply {
            }
            return DeleteProfileDialog().apply {
                arguments = bundle
            }
        }
    }

    private val compositeDisposable = CompositeDisposable()

    override fun onDestroyView() {
        // Disposes the in-flight request so its success callback cannot reach a detached fragment
        // or activity.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_delete_account, null)
        val builder = AlertDialog.Builder(activity)
                .setView(view)
        view.findViewById<View>(R.id.positive_button)?.setOnClickListener {
            // The result is posted before logout and dismissal, while the activity is still
            // reachable through requireActivity.
            compositeDisposable.add(RepositoryImpl.getInstance().apiDeactivation()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        requireActivity()
                                .supportFragmentManager
                                .setFragmentResult(DELETE_ACCOUNT, Bundle())
                        (activity as BaseActivity).logout()
                        dismissAllowingStateLoss()
                    },{})
            )
        }
        view.findViewById<View>(R.id.cancel_button)?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)
        return dialog
    }
}
