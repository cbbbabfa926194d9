/*
 * Confirms moving an entry to another worker, date and time, all read from the arguments. The
 * message is built from a string resource as HTML, with the time in 24-hour or AM/PM form as the
 * device setting requires. Move returns date, time and master_id to the parent fragment under
 * MOVE_CODE. Either button closes the dialog.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.util.AmPmUtils;
import ru.garnetix.util.DateUtil;

public class MoveDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The request code the parent fragment matches in onActivityResult to recognise a move
     * confirmation.
     */
    public static final int MOVE_CODE = 32123;
    /**
     * The raw argument values are kept so onClick can return them unchanged, not in the formatted
     * display form.
     */
    private String date;
    private String time;
    private int workerID;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_move, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        date = getArguments().getString("date");
        time = getArguments().getString("time");
        workerID = getArguments().getInt("master_id");
        String workerName = getArguments().getString("worker");
        TextView message = view.findViewById(ru.garnetix.R.id.message);
        // The date is turned into millis and then into UI text; only the time shown differs,
        // converted by AmPmUtils when the device is not in 24-hour mode.
        if (Garnetix.is24HourFormat()) {
            message.setText(
                    Html.fromHtml(
                            Garnetix.getStr(R.string.hint_move_entry, workerName, DateUtil.createUIDate(DateUtil.getMillis(date)), time)));
        } else {
            message.setText(
                    Html.fromHtml(
                            Garnetix.getStr(R.string.hint_move_entry, workerName, DateUtil.createUIDate(DateUtil.getMillis(date)), AmPmUtils.convertToAmPm(time))));
        }

        view.findViewById(R.id.move_button).setOnClickListener(this);
        view.findViewById(R.id.cancel_button).setOnClickListener(this);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog);

        return dialog;
    }

    /**
     * The result is sent only for move_button, but the dismiss below runs for every click, so
     * cancel just closes the dialog.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.move_button) {
            Intent intent = new Intent();
            intent.putExtra("date", date);
            intent.putExtra("time", time);
            intent.putExtra("master_id", workerID);
            getParentFragment().onActivityResult(MoveDialog.MOVE_CODE, Activity.RESULT_OK, intent);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Hides any soft keyboard left open while the dialog is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        Garnetix.hideKeyboard(getActivity());
    }
}
