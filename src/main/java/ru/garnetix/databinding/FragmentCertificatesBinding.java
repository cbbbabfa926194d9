/*
 * Binds the certificates list layout to a RecyclerView and an empty-state TextView, both looked up
 * under a ConstraintLayout root, with inflate delegating to bind and bind throwing when either
 * view is absent.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentCertificatesBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rvCertificates;
    @NonNull
    public final TextView tvEmpty;
    /**
     * Holds the layout root; bind casts to ConstraintLayout, so any other root type fails with
     * ClassCastException.
     */
    private final ConstraintLayout rootView;

    /**
     * Receives only non-null views, because bind calls it after both lookups succeed.
     */
    private FragmentCertificatesBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvCertificates,
                                        @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.rvCertificates = rvCertificates;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCertificatesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     * Inflating against parent without attaching keeps its layout params and returns the layout
     * root itself.
     */
    @NonNull
    public static FragmentCertificatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_certificates, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If both views are missing, rvCertificates is reported, because its lookup runs first and
     * breaking out keeps its id.
     */
    @NonNull
    public static FragmentCertificatesBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = R.id.rvCertificates;
            RecyclerView rvCertificates = ViewBindings.findChildViewById(rootView, id);
            if (rvCertificates == null) {
                break missingId;
            }

            // This id comes from net.garnetix.fabio.R, while the one above comes from ru.garnetix.R.
            // Both must exist under rootView.
            id = net.garnetix.fabio.R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // Reached only after both lookups succeed; rootView is cast here, after the children
            // are found.
            return new FragmentCertificatesBinding((ConstraintLayout) rootView, rvCertificates, tvEmpty);
        }
        // Turns the failing numeric id into its full resource name, of the form package:id/entry,
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
