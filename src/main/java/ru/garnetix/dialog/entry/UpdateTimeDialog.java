/*
 * Shows a single update button that tells the parent fragment, through onActivityResult under
 * UPDATE_CODE, that the user asked for an update. The result carries no extras. The dialog can
 * also be closed by touching outside it, and then no result is sent.
 */
package ru.garnetix.dialog.entry;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import ru.garnetix.R;

public class UpdateTimeDialog extends DialogFragment implements View.OnClickListener {
    /**
     * The request code by which the parent fragment recognises this dialog's result.
     */
    public static final  int UPDATE_CODE = 1231;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        @SuppressLint({"InflateParams", "LocalSuppress"})
        View view = inflater.inflate(R.layout.dialog_time_update, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(view);
        view.findViewById(R.id.update_button).setOnClickListener(this);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog);
        return dialog;
    }

    /**
     * The intent is created on every click but only sent when the update button is pressed; it
     * stays empty, so the request code alone carries the signal.
     */
    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        Intent intent = new Intent();
        if (viewID == R.id.update_button) {
            getParentFragment().onActivityResult(UPDATE_CODE, Activity.RESULT_OK, intent);
            dismiss();
        }
    }
}
