/*
 * Binds the templates layout to its one RecyclerView under a ConstraintLayout root; inflate builds
 * the tree and bind fails with a NullPointerException if that list is absent.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentCertificatesTemplatesBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvTemplates;

    private FragmentCertificatesTemplatesBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvTemplates) {
        this.rootView = rootView;
        this.rvTemplates = rvTemplates;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCertificatesTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCertificatesTemplatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching keeps parent-based layout params and returns
        // the layout root itself; addView below then requires parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_certificates_templates, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCertificatesTemplatesBinding bind(@NonNull View rootView) {
        // With a single view to find, bind checks it directly and throws on the spot instead of
        // breaking out of a labelled block.
        int id = net.garnetix.fabio.R.id.rv_templates;
        // Searches the children of rootView and their descendants, not rootView itself, and yields
        // null if rootView is not a ViewGroup.
        RecyclerView rvTemplates = ViewBindings.findChildViewById(rootView, id);
        if (rvTemplates == null) {
            // The message names the resource in the form package:id/entry, ending with
            // id/rv_templates.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout root to be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        return new FragmentCertificatesTemplatesBinding((ConstraintLayout) rootView, rvTemplates);
    }
}
