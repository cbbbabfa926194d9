/*
 * Binds the services worker choose layout, a RelativeLayout root holding a label area, a name text
 * view and a RecyclerView, into one object with a typed field for each. Callers use inflate, which
 * builds the tree and then calls bind, or they call bind on an existing tree; bind checks
 * service_label_area, tvName and workers_services in that order.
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

public final class FragmentServicesWorkerChooseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout serviceLabelArea;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RecyclerView workersServices;

  /**
   * Only bind calls this, after every view has been found.
   */
  private FragmentServicesWorkerChooseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout serviceLabelArea, @NonNull TextView tvName,
      @NonNull RecyclerView workersServices) {
    this.rootView = rootView;
    this.serviceLabelArea = serviceLabelArea;
    this.tvName = tvName;
    this.workersServices = workersServices;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesWorkerChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesWorkerChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned view is the layout root, then attaches it by hand if
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_services_worker_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesWorkerChooseBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set to the missing view's id, and the statements
    // after the block turn it into an exception message naming that resource.
    missingId: {
      id = net.garnetix.fabio.R.id.service_label_area;
      RelativeLayout serviceLabelArea = ViewBindings.findChildViewById(rootView, id);
      if (serviceLabelArea == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.workers_services;
      RecyclerView workersServices = ViewBindings.findChildViewById(rootView, id);
      if (workersServices == null) {
        break missingId;
      }

      // All three children have been found; the root cast to RelativeLayout is the last step that
      // can fail.
      return new FragmentServicesWorkerChooseBinding((RelativeLayout) rootView, serviceLabelArea,
          tvName, workersServices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
