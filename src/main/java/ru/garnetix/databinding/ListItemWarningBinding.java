/*
 * Wraps an inflated list_item_warning layout with a ConstraintLayout root, holding a required
 * TextView and ImageView found by id. inflate builds the tree and passes it to bind. bind returns
 * a binding only if both lookups succeed, and otherwise throws naming the missing id.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemWarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView warning;

  @NonNull
  public final ImageView warningImage;

  private ListItemWarningBinding (@NonNull ConstraintLayout rootView, @NonNull TextView warning,
     @NonNull ImageView warningImage) {
    this.rootView = rootView;
    this.warning = warning;
    this.warningImage = warningImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach step below calls addView on parent, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWarningBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The text view's id comes from net.garnetix.fabio.R and the image's from R, and each must
      // match the id the layout assigns. If warning is absent, id still holds its value, and the
      // message names it.
      id = net.garnetix.fabio.R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      id = R.id.warningImage;
      ImageView warningImage = ViewBindings.findChildViewById(rootView, id);
      if (warningImage == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a ConstraintLayout
      // throws ClassCastException here, outside the missing-id path.
      return new ListItemWarningBinding((ConstraintLayout) rootView, warning, warningImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
