/*
 * Binds the view_menu_filter layout, whose root is a RelativeLayout, exposing an icon ImageView
 * and a badge TextView. inflate builds the tree and hands it to bind. bind finds both children by
 * id and throws a NullPointerException that names the first one missing.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ViewMenuFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFilterIcon;

  @NonNull
  public final TextView tvBadge;

  private ViewMenuFilterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivFilterIcon,
      @NonNull TextView tvBadge) {
    this.rootView = rootView;
    this.ivFilterIcon = ivFilterIcon;
    this.tvBadge = tvBadge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach to false leaves adding to the parent to the explicit addView. That call needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_menu_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMenuFilterBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing child view can be reported by name.
    int id;
    // The icon is looked up before the badge. If both are missing, only R.id.ivFilterIcon is
    // named, because the first break ends the search.
    missingId: {
      id = R.id.ivFilterIcon;
      ImageView ivFilterIcon = ViewBindings.findChildViewById(rootView, R.id.ivFilterIcon);
      if (ivFilterIcon == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, R.id.tvBadge);
      if (tvBadge == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ViewMenuFilterBinding((RelativeLayout) rootView, ivFilterIcon, tvBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
