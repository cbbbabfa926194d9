/*
 * Holds direct references to the views of the new-password layout. inflate builds the layout, and
 * bind looks up five required child views, returning a holder or throwing if any one is absent.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.R;

public final class FragmentNewPasswordBinding implements ViewBinding {

    public final TextInputLayout confirmPasswordField;
    public final TextInputEditText etPassword;
    public final TextInputEditText newPassword;
    public final TextInputLayout newPasswordField;
    public final TextView saveButton;
    /**
     * The layout root, returned by getRoot.
     */
    private final LinearLayout rootView;

    private FragmentNewPasswordBinding(LinearLayout rootView, TextInputLayout confirmPasswordField, TextInputEditText etPassword, TextInputEditText newPassword, TextInputLayout newPasswordField, TextView saveButton) {
        this.rootView = rootView;
        this.confirmPasswordField = confirmPasswordField;
        this.etPassword = etPassword;
        this.newPassword = newPassword;
        this.newPasswordField = newPasswordField;
        this.saveButton = saveButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentNewPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always passes false for attaching, and the root is then added by hand when
     * requested, so it is added once. When attachToParent is true, parent must be non-null, or
     * addView throws a NullPointerException.
     */
    public static FragmentNewPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_new_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNewPasswordBinding bind(View rootView) {
        // id always holds the lookup in progress, so when a check fails it still names the first
        // missing view for the error message.
        int id;
        id = net.garnetix.fabio.R.id.confirm_password_field;
        TextInputLayout confirmPasswordField = ViewBindings.findChildViewById(rootView, id);
        if (confirmPasswordField != null) {
            id = net.garnetix.fabio.R.id.etPassword;
            TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword != null) {
                id = R.id.new_password;
                TextInputEditText newPassword = ViewBindings.findChildViewById(rootView, id);
                if (newPassword != null) {
                    id = net.garnetix.fabio.R.id.new_password_field;
                    TextInputLayout newPasswordField = ViewBindings.findChildViewById(rootView, id);
                    if (newPasswordField != null) {
                        id = net.garnetix.fabio.R.id.save_button;
                        TextView saveButton = ViewBindings.findChildViewById(rootView, id);
                        if (saveButton != null) {
                            // The cast requires the layout root to be a LinearLayout; any other
                            // root type throws a ClassCastException.
                            return new FragmentNewPasswordBinding((LinearLayout) rootView, confirmPasswordField,
                                    etPassword, newPassword, newPasswordField, saveButton);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the integer ID into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
