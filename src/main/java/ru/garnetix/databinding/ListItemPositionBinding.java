/*
 * Binds the list_item_position layout, a LinearLayout root holding three TextViews: tvDivider,
 * tvLine1 and tvLine2. bind looks them up in that order. It constructs the binding when all three
 * exist and otherwise throws with the resource name of the first absent one. Both inflate forms
 * end in bind.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemPositionBinding implements ViewBinding {
  /**
   * The root handed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDivider;

  @NonNull
  public final TextView tvLine1;

  @NonNull
  public final TextView tvLine2;

  private ListItemPositionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDivider,
      @NonNull TextView tvLine1, @NonNull TextView tvLine2) {
    this.rootView = rootView;
    this.tvDivider = tvDivider;
    this.tvLine1 = tvLine1;
    this.tvLine2 = tvLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is added to it below only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPositionBinding bind(@NonNull View rootView) {
    // Carries the current lookup's id out of the labeled block when a break fires.
    int id;
    missingId: {
      // Order matters for the report: a layout lacking both tvLine1 and tvLine2 names tvLine1,
      // since the break happens before tvLine2 is tried.
      id = net.garnetix.fabio.R.id.tvDivider;
      TextView tvDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvDivider == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvLine1;
      TextView tvLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine1 == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvLine2;
      TextView tvLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine2 == null) {
        break missingId;
      }

      return new ListItemPositionBinding((LinearLayout) rootView, tvDivider, tvLine1, tvLine2);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
