/*
 * Asks the user to confirm leaving the entry screen. OK finishes the hosting EntryActivity and
 * then dismisses the dialog, while Cancel only dismisses it.
 */
package ru.garnetix.dialog.entry;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import ru.garnetix.R;
import ru.garnetix.activity.EntryActivity;

public class EntryAttentionDialog extends DialogFragment {

    /**
     * Both views are looked up before setupDialogButtons runs, which attaches their click
     * listeners.
     */
    private TextView okAction;
    private TextView cancelButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_attention_entry, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view);
        okAction = view.findViewById(R.id.ok_button);
        cancelButton = view.findViewById(R.id.cancel_button);
        setupDialogButtons();
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog);
        return dialog;
    }

    private void setupDialogButtons() {
        okAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext returns the host EntryActivity, so finishing it closes the whole
                // entry screen, not just the dialog.
                getContext().finish();
                dismissAllowingStateLoss();
            }
        });

        cancelButton.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    /**
     * Narrows the return type by casting the activity; showing this dialog from any activity other
     * than EntryActivity throws ClassCastException.
     */
    @Override
    public EntryActivity getContext() {
        return (EntryActivity) getActivity();
    }
}
