/*
 * Binds the activity_garnetix layout, whose root is a RelativeLayout, to typed view fields. The
 * inflate overloads build the tree and pass its root to bind, which resolves eleven children by id
 * in a fixed order and throws, naming the first absent id, before constructing anything. Here
 * rootView is not the layout root but a separate CoordinatorLayout child found by the root_view
 * id, and a BottomNavigationView is also required. The toolbar child is exposed as a nested
 * LayoutToolbarBinding rather than a raw view.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.garnetix.R;
import ru.garnetix.migration.common.ErrorView;
import ru.garnetix.migration.common.Loader;

/**
 * Typed handles to the views of the activity_garnetix layout. Every field is non-null because an
 * instance is only built after all required views have been found.
 */
public final class ActivityGarnetixBinding implements ViewBinding {
    /**
     * The RelativeLayout at the top of the tree; getRoot returns it, and it is a different object
     * from the rootView field.
     */
    @NonNull
    private final RelativeLayout rootView_;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final SubtitleCollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final FrameLayout containerCollapsing;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final Loader progressBar;

    @NonNull
    public final RelativeLayout rlActivityView;

    /**
     * A CoordinatorLayout child with id root_view, not the layout root; use getRoot() for the
     * RelativeLayout.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * Nested binding built from the included view whose id is toolbar_actionbar.
     */
    @NonNull
    public final LayoutToolbarBinding toolbarActionbar;

    @NonNull
    public final View toolbarShadow;

    @NonNull
    public final ErrorView viewError;

    /**
     * Private so that instances come only from bind, after all eleven lookups have returned
     * non-null views.
     */
    private ActivityGarnetixBinding(@NonNull RelativeLayout rootView_,
                                  @NonNull AppBarLayout appBar,
                                  @NonNull BottomNavigationView bottomNavigation,
                                  @NonNull SubtitleCollapsingToolbarLayout collapsingToolbar,
                                  @NonNull FrameLayout containerCollapsing,
                                  @NonNull FragmentContainerView fragmentContainer,
                                  @NonNull Loader progressBar,
                                  @NonNull RelativeLayout rlActivityView,
                                  @NonNull CoordinatorLayout rootView,
                                  @NonNull LayoutToolbarBinding toolbarActionbar,
                                  @NonNull View toolbarShadow,
                                  @NonNull ErrorView viewError) {
        this.rootView_ = rootView_;
        this.appBar = appBar;
        this.bottomNavigation = bottomNavigation;
        this.collapsingToolbar = collapsingToolbar;
        this.containerCollapsing = containerCollapsing;
        this.fragmentContainer = fragmentContainer;
        this.progressBar = progressBar;
        this.rlActivityView = rlActivityView;
        this.rootView = rootView;
        this.toolbarActionbar = toolbarActionbar;
        this.toolbarShadow = toolbarShadow;
        this.viewError = viewError;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivityGarnetixBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates unparented and unattached; the caller is responsible for placing getRoot() in a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGarnetixBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The inflater never attaches; parent only supplies layout params. With attachToParent
        // true and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_garnetix, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGarnetixBinding bind(@NonNull View view) {
        // Updated before every lookup so that, after a break, it holds exactly the id that failed.
        int id;
        // A failed lookup breaks out of this labelled block to the throw below; success returns
        // from inside it.
        missingId:
        {
            // Unlike the other ids, this one comes from net.garnetix.fabio.R.
            id = net.garnetix.fabio.R.id.app_bar;
            // Returns null rather than throwing when no child of view has the id, which is what
            // the null checks rely on.
            AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
            if (appBar == null) {
                break missingId;
            }

            // Required in this layout: a tree without a bottomNavigation child fails binding here.
            id = R.id.bottomNavigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(view, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar;
            SubtitleCollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(view, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.container_collapsing;
            FrameLayout containerCollapsing = ViewBindings.findChildViewById(view, id);
            if (containerCollapsing == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(view, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            Loader progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rl_activity_view;
            RelativeLayout rlActivityView = ViewBindings.findChildViewById(view, id);
            if (rlActivityView == null) {
                break missingId;
            }

            // Looked up like any other child, and findChildViewById searches only below view, so
            // this id must sit on a descendant, not on the root passed in.
            id = R.id.root_view;
            CoordinatorLayout rootView = ViewBindings.findChildViewById(view, id);
            if (rootView == null) {
                break missingId;
            }

            id = R.id.toolbar_actionbar;
            View toolbarActionbarView = ViewBindings.findChildViewById(view, id);
            if (toolbarActionbarView == null) {
                break missingId;
            }
            // Only this view's presence is checked here; its inner views are resolved by
            // LayoutToolbarBinding.bind.
            LayoutToolbarBinding toolbarActionbar = LayoutToolbarBinding.bind(toolbarActionbarView);

            id = R.id.toolbar_shadow;
            View toolbarShadow = ViewBindings.findChildViewById(view, id);
            if (toolbarShadow == null) {
                break missingId;
            }

            id = R.id.view_error;
            ErrorView viewError = ViewBindings.findChildViewById(view, id);
            if (viewError == null) {
                break missingId;
            }

            // The cast requires the passed view to be a RelativeLayout. It runs only after all
            // lookups succeeded, so a wrong root type surfaces as ClassCastException instead of
            // the missing-id error.
            return new ActivityGarnetixBinding((RelativeLayout) view, appBar, bottomNavigation,
                    collapsingToolbar, containerCollapsing, fragmentContainer, progressBar,
                    rlActivityView, rootView, toolbarActionbar, toolbarShadow, viewError);
        }
        // Turns the failed numeric id into its full package:type/entry name; for example, a tree
        // lacking only root_view gets past the first seven lookups and the message names
        // root_view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
