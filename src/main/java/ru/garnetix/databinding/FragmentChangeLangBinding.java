/*
 * Binds the language selection layout, whose root is a FrameLayout, to the single RecyclerView it
 * contains; bind throws a NullPointerException naming the id when that list is missing.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentChangeLangBinding implements ViewBinding {
    /**
     * This root is a FrameLayout, unlike the ConstraintLayout roots of the other bindings, and
     * getRoot returns it with that type.
     */
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvLangs;

    private FragmentChangeLangBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvLangs) {
        this.rootView = rootView;
        this.rvLangs = rvLangs;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChangeLangBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChangeLangBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching keeps parent-based layout params and returns
        // the layout root itself, which bind needs.
        View root = inflater.inflate(R.layout.fragment_change_lang, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChangeLangBinding bind(@NonNull View rootView) {
        // Only direct children of rootView and their descendants are searched, so an id carried by
        // rootView itself is not found.
        int id = net.garnetix.fabio.R.id.rv_langs;
        RecyclerView rvLangs = ViewBindings.findChildViewById(rootView, id);
        if (rvLangs == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout root to be a FrameLayout; any other root type throws
        // ClassCastException after the list has already been found.
        return new FragmentChangeLangBinding((FrameLayout) rootView, rvLangs);
    }
}
