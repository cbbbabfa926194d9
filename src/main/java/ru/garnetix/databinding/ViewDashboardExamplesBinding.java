/*
 * Binds the view_dashboard_examples layout, whose root is a RelativeLayout, and keeps direct
 * references to six of its child views so callers don't have to repeat lookups. Both inflate
 * overloads end in bind. bind looks up every child by id in a fixed order and builds the instance
 * only when all six are found. The first missing child stops binding with a NullPointerException
 * that names its id, so no field of a built binding is null.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ViewDashboardExamplesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final TextView seeButton;

  @NonNull
  public final TextView title;

  private ViewDashboardExamplesBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clBackground, @NonNull TextView count, @NonNull ImageView icon,
      @NonNull LinearLayout llHeader, @NonNull TextView seeButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.count = count;
    this.icon = icon;
    this.llHeader = llHeader;
    this.seeButton = seeButton;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardExamplesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardExamplesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attach is forced to false, so the inflater can take layout params
    // from it without adding the view. The addView below does the attaching, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_dashboard_examples, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardExamplesBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing child view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block while id still holds the id just tried. For
    // example, if clBackground is found but count is absent, id is R.id.count and the message
    // below ends with the resource name for count.
    missingId: {
      id = R.id.clBackground;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, R.id.clBackground);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, R.id.count);
      if (count == null) {
        break missingId;
      }

      id = ru.garnetix.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, ru.garnetix.R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, R.id.llHeader);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.see_button;
      TextView seeButton = ViewBindings.findChildViewById(rootView, R.id.see_button);
      if (seeButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new ViewDashboardExamplesBinding((RelativeLayout) rootView, clBackground, count, icon,
          llHeader, seeButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
