/*
 * Wraps the inflated fragment_list_dialogs layout and exposes four required child views as typed
 * final fields, so callers reach them without their own lookups. Either inflate overload inflates
 * the layout and hands the root to bind, which looks up each child by ID and then either builds
 * the binding or throws, naming the first ID it could not find. A binding is never built with a
 * missing child. The root must be a RelativeLayout for the cast in bind to succeed.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentListDialogsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dialogsLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final SwipeRefreshLayout refreshDialogs;

  @NonNull
  public final RecyclerView rvDialogs;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private FragmentListDialogsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogsLayout, @NonNull RelativeLayout emptyLayout,
      @NonNull SwipeRefreshLayout refreshDialogs, @NonNull RecyclerView rvDialogs) {
    this.rootView = rootView;
    this.dialogsLayout = dialogsLayout;
    this.emptyLayout = emptyLayout;
    this.refreshDialogs = refreshDialogs;
    this.rvDialogs = rvDialogs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListDialogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListDialogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters and attaching is done below. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_list_dialogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListDialogsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.dialogs_layout;
      RelativeLayout dialogsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogsLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.refresh_dialogs;
      SwipeRefreshLayout refreshDialogs = ViewBindings.findChildViewById(rootView, id);
      if (refreshDialogs == null) {
        break missingId;
      }

      id = R.id.rvDialogs;
      RecyclerView rvDialogs = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogs == null) {
        break missingId;
      }

      return new FragmentListDialogsBinding((RelativeLayout) rootView, dialogsLayout, emptyLayout,
          refreshDialogs, rvDialogs);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null, and
    // getResourceName turns it into the full package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
