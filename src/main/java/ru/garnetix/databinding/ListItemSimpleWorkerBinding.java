/*
 * Binds the list_item_simple_worker layout, a LinearLayout root with a required TextView and a
 * required ImageView. Both inflate methods end in bind. bind finds tvWorkerName and then
 * worker_icon, and throws a NullPointerException naming the first ID not found. Otherwise it
 * builds the binding through the private constructor.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemSimpleWorkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWorkerName;

  @NonNull
  public final ImageView workerIcon;

  private ListItemSimpleWorkerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvWorkerName, @NonNull ImageView workerIcon) {
    this.rootView = rootView;
    this.tvWorkerName = tvWorkerName;
    this.workerIcon = workerIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSimpleWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSimpleWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout root. The parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.list_item_simple_worker, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSimpleWorkerBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block with id still set to its ID. For example, if
    // worker_icon is missing, its name, not tvWorkerName's, ends up in the message.
    missingId: {
      id = net.garnetix.fabio.R.id.tvWorkerName;
      TextView tvWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerName == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.worker_icon;
      ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
      if (workerIcon == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after both children are found. Any other root class
      // throws ClassCastException here.
      return new ListItemSimpleWorkerBinding((LinearLayout) rootView, tvWorkerName, workerIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
