/*
 * Tells the user that a city is unavailable, with two wordings chosen by the type of the parent
 * fragment. Under ChooseCityFragment the dialog also keeps a button that opens an email app on a
 * URI built by Garnetix. Under any other parent it shows a plain not-found message and hides that
 * button. The cancel button, the back key or a touch outside the dialog closes it.
 */
package ru.garnetix.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.migration.module.auth.city.ChooseCityFragment;

public class NoCityDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateDialog before setupMessage runs; setupMessage writes nothing while it is
     * null.
     */
    private TextView message;
    /**
     * Hidden by setupMessage when the parent is not a ChooseCityFragment, so it must be assigned
     * first.
     */
    private View write;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_no_city, null);

        // The no_city view is made visible in code whichever message is chosen.
        view.findViewById(R.id.no_city).setVisibility(View.VISIBLE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(view);

        message = view.findViewById(ru.garnetix.R.id.message);
        view.findViewById(net.garnetix.fabio.R.id.message_no_city_write_button).setOnClickListener(this);
        view.findViewById(R.id.cancel_button).setOnClickListener(this);
        write = view.findViewById(net.garnetix.fabio.R.id.message_no_city_write_button);
        write.setVisibility(View.VISIBLE);
        // Must run after message and write are assigned, because the else branch calls
        // write.setVisibility.
        setupMessage();

        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog);
        return dialog;
    }

    /**
     * Chooses the text by the parent fragment: a city_error string formatted with the
     * not-in-your-country text, or not_found_city_message with the write button hidden.
     */
    private void setupMessage() {
        if (getParentFragment() instanceof ChooseCityFragment) {
            if (message != null)
                message.setText(Garnetix.getStr(R.string.city_error, Garnetix.getStr(R.string.garnetix_not_in_your_country_yet)));
        } else  {
            if (message != null) {
                message.setText(getString(R.string.not_found_city_message));
                write.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // ACTION_VIEW on the generated email URI lets the system pick an app; if none can handle
        // it, a toast is shown instead of a crash.
        if (view.getId() == net.garnetix.fabio.R.id.message_no_city_write_button) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Garnetix.generateEmailUri());
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Garnetix.showToast(Garnetix.getStr(R.string.no_email_apps_found));
            }
        }
        if (view.getId() == R.id.cancel_button) {
            dismiss();
        }
    }
}
