/*
 * Shows the settings screen for one chat dialog: its icon, name, a participant caption, switches
 * for favorite and notifications, a link to the company and an exit action. newInstance packs the
 * dialog, users, company name and id into arguments. onViewCreated reads them back before
 * setupView renders the view, so setupView depends on those fields being filled first. Each switch
 * change and the confirmed exit sends a request through viewModel.executeQuery. On success the
 * local dialog is updated and the result is passed to other fragments through parent and target
 * methods. Errors from both the response and the stream go to viewModel.onError.
 */
package ru.garnetix.fragment.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.materialswitch.MaterialSwitch

import io.reactivex.functions.Consumer

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.dialog.DeleteDialog
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.fragment.wrapper.DialogsWrapper
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.getParcelable
import ru.garnetix.migration.common.getParcelableArrayListExtra
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.entity.ChatUser
import ru.garnetix.migration.entity.Dialog
import ru.garnetix.migration.entity.retrofit.response.DialogNotifyResponse
import ru.garnetix.migration.entity.retrofit.response.ErrorResponse
import ru.garnetix.migration.entity.retrofit.response.FavoriteResponse
import ru.garnetix.util.ColorUtils

class DialogSettingsFragment : BaseAppFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    companion object {
        /**
         * The argument keys "dialog", "users", "title" and "bsID" are read back under the same
         * names in onViewCreated, so a key changed here must also change there.
         */
        fun newInstance(
            dialog: Dialog?,
            users: ArrayList<ChatUser>,
            companyName: String?,
            companyID: Int
        ): DialogSettingsFragment {
            val args = Bundle()
            args.putParcelable("dialog", dialog)
            args.putParcelableArrayList("users", users)
            args.putString("title", companyName)
            args.putInt("bsID", companyID)

            val fragment = DialogSettingsFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * These are filled from arguments in onViewCreated. companyID stays 0 and the others stay null
     * when the arguments or keys are absent.
     */
    private var companyID = 0
    private var companyName: String? = null
    private var dialog: Dialog? = null
    private var users: ArrayList<ChatUser>? = null

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider, so repeated
     * accesses return the same instance.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Set on every resume, so the title comes back when this screen returns to the front.
     */
    override fun onResume() {
        super.onResume()
        getContext().setCurrentTitle(Garnetix.getStr(R.string.dialog_info))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_dialog_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These are read before setupView, which uses dialog and users to render.
        companyID = arguments?.getInt("bsID") ?: 0
        companyName = arguments?.getString("title")
        dialog = arguments?.getParcelableExtra("dialog", Dialog::class.java)
        users = arguments?.getParcelableArrayListExtra("users", ChatUser::class.java)

        setupView()
    }

    /**
     * Called from onViewCreated and again from onUpdateDialog. The view must already exist,
     * because every lookup uses view!!.
     */
    private fun setupView() {
        // With no icon, the background is built from the dialog id. A null dialog uses id 0.
        if (dialog?.icon == null) {
            view!!.findViewById<ImageView>(R.id.user_icon).background =
                ColorUtils.createFixedBackground(dialog?.id ?: 0)
        } else {
            Glide.with(getContext())
                .load(dialog?.icon)
                .apply(RequestOptions.circleCropTransform())
                .into(view!!.findViewById<ImageView>(R.id.user_icon))
        }
        // Only a list of exactly one user gives the freelancer text. A list of 2, an empty list or
        // null users all give chat_with_beauty_shop.
        view!!.findViewById<TextView>(R.id.participants_count).text =
            Garnetix.getStr(
                if (users?.size == 1) R.string.chat_with_freelancer
                else R.string.chat_with_beauty_shop
            )
        view!!.findViewById<RelativeLayout>(R.id.user_info_container).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.exit).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.chat_name).text = dialog?.dialogName
        // The checked states are assigned before the listeners below are attached, so the first
        // render does not fire onCheckedChanged or a server request.
        view!!.findViewById<MaterialSwitch>(R.id.favorites_switch).isChecked =
            dialog?.isFavorite == true
        view!!.findViewById<MaterialSwitch>(R.id.notification_switch).isChecked =
            dialog?.isNotifyEnabled == true

        view!!.findViewById<MaterialSwitch>(R.id.favorites_switch).setOnCheckedChangeListener(this)
        view!!.findViewById<MaterialSwitch>(R.id.notification_switch).setOnCheckedChangeListener(this)
    }

    /**
     * isChecked is not sent. Each request carries only the dialog id, and the state stored
     * afterwards is the one the server returns.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.id == net.garnetix.fabio.R.id.favorites_switch) {
            changeFavoriteClick(dialog)
        }
        if (buttonView.id == net.garnetix.fabio.R.id.notification_switch) {
            changeNotificationState()
        }
    }

    /**
     * The id sent is 0 when dialog is null. On success the returned favorite flag is written into
     * the same Dialog object this fragment holds.
     */
    private fun changeFavoriteClick(dialog: Dialog?) {
        viewModel.executeQuery(
            viewModel.repository.apiFavorite(dialog?.id ?: 0),
            Consumer<FavoriteResponse> {
                if (it.isError) {
                    viewModel.onError(it.error)
                } else {
                    // The flag comes from the response, not from the switch, so the broadcast
                    // below carries the server's value.
                    val isFavorite = it.data.favorite
                    dialog?.isFavorite = isFavorite

                    val intent = Intent().apply {
                        putExtra("dialog_id", dialog?.id)
                        putExtra("favorite", isFavorite)
                    }
                    // The same result (FAV_CODE, dialog id and favorite flag) goes to the
                    // ChatFragment target, to this class's target and to every child of the
                    // parent, so each open screen can update its copy.
                    sendResultToTarget(ChatFragment::class.java, DialogsFragment.FAV_CODE, Activity.RESULT_OK, intent)
                    sendResultToTarget(DialogSettingsFragment::class.java, DialogsFragment.FAV_CODE, Activity.RESULT_OK, intent)
                    parent.sendResultToChilds(DialogsFragment.FAV_CODE, Activity.RESULT_OK, intent)
                }
            },
            Consumer {
                viewModel.onError(it)
            }
        )
    }

    /**
     * The request carries only the dialog id. The switch and the local dialog then take the
     * isNotify value from the response.
     */
    private fun changeNotificationState() {
        viewModel.executeQuery(
            viewModel.repository.apiSetupDialogNotification(dialog?.id ?: 0),
            Consumer<DialogNotifyResponse> {
                if (it.isError) {
                    viewModel.onError(it.error)
                } else {
                    // The view may be gone by the time the response arrives, so a safe call is
                    // used here instead of view!!.
                    view?.findViewById<MaterialSwitch>(R.id.notification_switch)?.isChecked =
                        it.data.isNotify
                    dialog?.isNotifyEnabled = it.data.isNotify
                    val intent = Intent().apply {
                        putExtra("notification", it.data.isNotify)
                    }
                    // The notification result goes straight to the parent's onActivityResult under
                    // code NOTIFICATION.
                    parent.onActivityResult(DialogsWrapper.NOTIFICATION, Activity.RESULT_OK, intent)
                }
            },
            Consumer {
                viewModel.onError(it)
            }
        )
    }

    /**
     * Both checks run for every click. The company link passes the company name as "" when it is
     * null.
     */
    override fun onClick(view: View) {
        if (view.id == net.garnetix.fabio.R.id.user_info_container) {
            val args = Bundle().apply {
                putInt("bsID", companyID)
                putString("title", companyName)
            }
            parent.replaceFragment(CompanyWrapper.newInstance(companyID, companyName ?: ""))
        }
        if (view.id == net.garnetix.fabio.R.id.exit) {
            // The confirmation dialog is shown on childFragmentManager under the tag
            // "DeleteDialog".
            DeleteDialog().apply {
                setHeader(Garnetix.getStr(R.string.attention))
                setMessage(Garnetix.getStr(R.string.sure_exit_dialog))
            }.show(childFragmentManager, "DeleteDialog")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // DELETE_RESULT leaves the dialog for this company. On success the parent's parent pops its
        // back stack, back to the dialogs list, and its children (the list among them) get code
        // DIALOG_PUSH_CODE with mode EXIT_DIALOG and the dialog id.
        if (requestCode == DeleteDialog.DELETE_RESULT) {
            // The progress dialog is shown before the request and hidden only in the success
            // branch below.
            showProgressDialog()
            viewModel.executeQuery(
                viewModel.repository.apiExitDialog(dialog?.id ?: 0, companyID),
                Consumer<ErrorResponse> {
                    if (it.isError) {
                        viewModel.onError(it.error)
                    } else {
                        hideProgressDialog()
                        val intent = Intent().apply {
                            putExtra("mode", DialogsFragment.EXIT_DIALOG)
                            // This requires dialog to be non-null, or it throws.
                            putExtra("dialog_id", dialog!!.id)
                        }
                        // The result goes two levels up, to the parent's parent, and not to the
                        // direct parent.
                        val dialogs = parent.parent
                        // The pop runs synchronously, so it is complete before the children
                        // receive DIALOG_PUSH_CODE on the next line.
                        dialogs.childFragmentManager.popBackStackImmediate()
                        dialogs.sendResultToChilds(DialogsWrapper.DIALOG_PUSH_CODE, Activity.RESULT_OK, intent)
                    }
                },
                Consumer {
                    viewModel.onError(it)
                }
            )
        }

        // UPDATE_DIALOG carries the updated dialog in the "dialog" extra.
        if (requestCode == DialogsFragment.UPDATE_DIALOG) {
            onUpdateDialog(data)
        }
    }

    /**
     * The dialog becomes null if the extra is missing. The new value is written back into
     * arguments so that a later onViewCreated reads it instead of the dialog first passed to
     * newInstance.
     */
    private fun onUpdateDialog(data: Intent?) {
        dialog = data?.getParcelable("dialog", Dialog::class.java)
        this.arguments?.putParcelable("dialog", dialog)
        setupView()
    }
}
