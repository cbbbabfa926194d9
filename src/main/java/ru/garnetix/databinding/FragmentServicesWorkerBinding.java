/*
 * Binds the services worker layout, a RelativeLayout root with a hint text view and a
 * RecyclerView, into one object. inflate builds the tree and passes it to bind, which finds
 * drop_hint and then services_list and throws naming the first one absent.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentServicesWorkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dropHint;

  @NonNull
  public final RecyclerView servicesList;

  private FragmentServicesWorkerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dropHint, @NonNull RecyclerView servicesList) {
    this.rootView = rootView;
    this.dropHint = dropHint;
    this.servicesList = servicesList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root; attaching happens below
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_services_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesWorkerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // drop_hint comes from the imported R and services_list from net.garnetix.fabio.R, and both
      // go through the same lookup and the same error path.
      id = R.id.drop_hint;
      TextView dropHint = ViewBindings.findChildViewById(rootView, id);
      if (dropHint == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.services_list;
      RecyclerView servicesList = ViewBindings.findChildViewById(rootView, id);
      if (servicesList == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must also be a RelativeLayout, or the
      // cast throws.
      return new FragmentServicesWorkerBinding((RelativeLayout) rootView, dropHint, servicesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
