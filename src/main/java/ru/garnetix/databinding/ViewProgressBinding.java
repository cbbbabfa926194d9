/*
 * Binds the view_progress layout, rooted at a LinearLayout, exposing five ImageViews numbered one
 * to five. Both inflate overloads build the tree and pass it to bind. bind resolves the five icons
 * in ascending order and either returns a complete binding or throws a NullPointerException naming
 * the first missing id. Each id is read from net.garnetix.fabio.R, not the imported R.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ViewProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  private ViewProgressBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon1,
      @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull ImageView icon4,
      @NonNull ImageView icon5) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater only uses the parent for layout params. The
    // addView below then attaches the root, and it requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing child view can be reported by name.
    int id;
    // Lookups run icon1 through icon5 and stop at the first null. For example, if icon3 is absent,
    // icon1 and icon2 are found but discarded, id holds the icon3 constant, and the message names
    // that resource.
    missingId: {
      id = net.garnetix.fabio.R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, net.garnetix.fabio.R.id.icon1);
      if (icon1 == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, net.garnetix.fabio.R.id.icon2);
      if (icon2 == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, net.garnetix.fabio.R.id.icon3);
      if (icon3 == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.icon4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, net.garnetix.fabio.R.id.icon4);
      if (icon4 == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.icon5;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, net.garnetix.fabio.R.id.icon5);
      if (icon5 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, so bind only accepts
      // views built from a layout with that root type.
      return new ViewProgressBinding((LinearLayout) rootView, icon1, icon2, icon3, icon4, icon5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
