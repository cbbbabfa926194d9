/*
 * Shows a confirmation dialog inside a parent fragment. It inflates dialog_accept_sms and fills
 * its message with the number from the "phone" argument. A tap on install_button is reported to
 * the parent fragment through onActivityResult with request code OK_RESULT, and either button
 * closes the dialog.
 */
package ru.garnetix.migration.module.auth;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.garnetix.Garnetix;
import ru.garnetix.R;

public class SmsAcceptDialog extends DialogFragment implements View.OnClickListener {

    public static final int OK_RESULT = 777;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(R.layout.dialog_accept_sms, null);
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(rootView)
                .create();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A missing arguments bundle throws NullPointerException here; a missing "phone" key puts
        // null into the message.
        String phone = getArguments().getString("phone");

        TextView tvMessage = rootView.findViewById(R.id.message);
        tvMessage.setText(Garnetix.getStr(R.string.need_confirm_hint, phone));

        rootView.findViewById(R.id.install_button).setOnClickListener(this);
        rootView.findViewById(R.id.cancel_button).setOnClickListener(this);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The rounded-corners resource set last becomes the window background.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.install_button) {
            // The parent receives result code 0 and null data and recognizes acceptance only by
            // the request code OK_RESULT; cancel sends it nothing.
            getParentFragment().onActivityResult(OK_RESULT, 0, null);
        }

        // dismissAllowingStateLoss lets the click close the dialog even after the host's state has
        // been saved.
        dismissAllowingStateLoss();
    }
}
