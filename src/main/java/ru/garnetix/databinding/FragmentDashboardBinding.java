/*
 * Wraps the fragment_dashboard layout so callers reach its root frame and its list through typed
 * fields instead of repeated id lookups. Either inflate overload builds the view tree and passes
 * it to bind, which resolves the one required child or throws; bind also works on a tree inflated
 * elsewhere.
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

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, since bind fills both from one cast of the root rather
   * than from a lookup.
   */
  @NonNull
  public final FrameLayout nsvDashboard;

  @NonNull
  public final RecyclerView widgets;

  private FragmentDashboardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout nsvDashboard, @NonNull RecyclerView widgets) {
    this.rootView = rootView;
    this.nsvDashboard = nsvDashboard;
    this.widgets = widgets;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from the parent's
    // layout params, while attaching stays under this method's control; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout fails here with a ClassCastException, before any lookup
    // runs.
    FrameLayout nsvDashboard = (FrameLayout) rootView;

    int id;
    // A missing required view breaks out to the error below with its id.
    missingId: {
      id = net.garnetix.fabio.R.id.widgets;
      RecyclerView widgets = ViewBindings.findChildViewById(rootView, id);
      if (widgets == null) {
        break missingId;
      }

      return new FragmentDashboardBinding((FrameLayout) rootView, nsvDashboard, widgets);
    }
    // Turns the numeric id into its full resource name, ending in ":id/widgets" for this layout,
    // so the exception names the view and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
