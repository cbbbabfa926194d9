/*
 * Lets the user edit a description, prefilled from the "description" argument. On confirm it
 * returns the text to the parent fragment's onActivityResult under DESCRIPTION_CODE. The title and
 * message can be replaced through the setters, and the soft keyboard is shown on open and hidden
 * on pause.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import ru.garnetix.Garnetix;
import ru.garnetix.R;

public class DescriptionDialog extends DialogFragment {
    /**
     * The request code the parent fragment checks in onActivityResult to recognise this dialog's
     * result.
     */
    public static final int DESCRIPTION_CODE = 21312;
    private EditText descriptionText;
    private View dialogView;
    /**
     * Only applied inside onCreateDialog, so setCustomTitle and setCustomMessage must be called
     * before the dialog is created; a null value keeps the layout's text.
     */
    private String customTitle;
    private String customMessage;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_description, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);

        this.dialogView = dialogView;
        // The arguments must be set, because getArguments() is dereferenced here; a missing key
        // only leaves the field empty.
        String description = getArguments().getString("description");

        descriptionText = this.dialogView.findViewById(R.id.description_text);

        descriptionText.setText(description);
        setupCustomTitles();
        setupButton();
        // Forces the soft keyboard open when the dialog appears so the user can type at once.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog);
        return alertDialog;
    }

    private void setupCustomTitles() {
        if (customTitle != null)
            ((TextView) dialogView.findViewById(R.id.title)).setText(customTitle);
        if (customMessage != null)
            ((TextView) dialogView.findViewById(ru.garnetix.R.id.message)).setText(customMessage);
    }

    private void setupButton() {
        Button confirmButton = dialogView.findViewById(R.id.dialog_button);
        // The text is read when the button is pressed, so the returned "description" extra holds
        // the user's edits and may be empty.
        confirmButton.setOnClickListener(view -> {
            String descr = descriptionText.getText().toString();
            Intent intent = new Intent();
            intent.putExtra("description", descr);
            getParentFragment().onActivityResult(DESCRIPTION_CODE, Activity.RESULT_OK, intent);
            dismissAllowingStateLoss();
        });
    }

    /**
     * Hides the keyboard opened by SOFT_INPUT_STATE_ALWAYS_VISIBLE so it does not stay on screen
     * after the dialog loses focus.
     */
    @Override
    public void onPause() {
        super.onPause();
        Garnetix.hideKeyboard(getActivity());
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }
}
