/*
 * Explains why a runtime permission is needed before it is requested. newInstance packs the
 * request code, the permission name and the message into the arguments. onCreateDialog reads them
 * back to build a two-button alert. OK asks the host activity for the single permission, and
 * Cancel only closes the dialog.
 */
package ru.garnetix.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import ru.garnetix.R;

public class RationaleDialog extends DialogFragment {

    private static final String ARGUMENT_PERMISSION_REQUEST_CODE = "requestCode";
    private static final String MESSAGE = "message";
    private static final String PERMISSION = "permission";

    /**
     * Use this rather than the constructor: onCreateDialog reads all three values from the
     * arguments set here and would fail on a null bundle.
     */
    public static RationaleDialog newInstance(int requestCode, String permission, String message) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PERMISSION_REQUEST_CODE, requestCode);
        arguments.putString(PERMISSION, permission);
        arguments.putString(MESSAGE, message);

        RationaleDialog dialog = new RationaleDialog();
        dialog.setArguments(arguments);

        return dialog;
    }

    /**
     * The permission and request code are captured for the OK lambda;
     * ActivityCompat.requestPermissions sends the result to the activity's
     * onRequestPermissionsResult under that code, not to this fragment.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        int requestCode = arguments.getInt(ARGUMENT_PERMISSION_REQUEST_CODE);
        String permission = arguments.getString(PERMISSION);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(MESSAGE))
                .setPositiveButton(android.R.string.ok,
                        (dialog1, which)
                                -> ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog);
        return dialog;

    }
}
