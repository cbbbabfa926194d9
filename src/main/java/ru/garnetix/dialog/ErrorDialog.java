/*
 * Shows a one-button error dialog whose text comes from the "error_message" argument, inside a
 * window drawn with a rounded-corner background; pressing OK only dismisses it.
 */
package ru.garnetix.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import ru.garnetix.R;

public class ErrorDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_error, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(view);
        view.findViewById(R.id.ok_button).setOnClickListener(v -> dismiss());
        ((TextView) view.findViewById(ru.garnetix.R.id.message)).setText(getArguments() != null ? getArguments().getString("error_message", "") : "");
        AlertDialog dialog = builder.create();
        // Objects.requireNonNull throws if the dialog has no window; the second call replaces the
        // transparent drawable, so the rounded-corner resource is what shows.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog);
        return dialog;
    }
}
