/*
 * Wraps the dialog category list item layout. The inflate overloads build a RelativeLayout-rooted
 * tree, and bind checks for its single category TextView, then returns a holder or throws a
 * NullPointerException with the missing id's resource name.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemDialogCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView category;

  private ListItemDialogCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView category) {
    this.rootView = rootView;
    this.category = category;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDialogCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDialogCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root. It is attached by hand only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_dialog_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDialogCategoryBinding bind(@NonNull View rootView) {
    // With only one required view, a direct check takes the place of a labeled block; the id is
    // read from net.garnetix.fabio.R.
    TextView category = ViewBindings.findChildViewById(rootView, net.garnetix.fabio.R.id.category);
    if (category == null) {
      String missingId = rootView.getResources().getResourceName(net.garnetix.fabio.R.id.category);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a RelativeLayout, or this cast throws ClassCastException.
    return new ListItemDialogCategoryBinding((RelativeLayout) rootView, category);
  }
}
