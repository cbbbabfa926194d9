/*
 * Holds final references to the list_item_dashboard_category layout's views: a CardView root with
 * an ImageView, a RoundedImageView and a TextView. The inflate overloads build the tree and
 * delegate to bind. bind finds the three children by ID in order and casts the root. It throws
 * NullPointerException naming the first child not found.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.view.RoundedImageView;

public final class ListItemDashboardCategoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView blackLayer;

  /**
   * Typed as the project's RoundedImageView, so the view with this ID must be that class or a
   * subclass of it.
   */
  @NonNull
  public final RoundedImageView ivBackground;

  @NonNull
  public final TextView name;

  private ListItemDashboardCategoryBinding(@NonNull CardView rootView,
      @NonNull ImageView blackLayer, @NonNull RoundedImageView ivBackground,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.blackLayer = blackLayer;
    this.ivBackground = ivBackground;
    this.name = name;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDashboardCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDashboardCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_dashboard_category, parent, false);
    // parent must be non-null when attachToParent is true, because the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDashboardCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // black_layer is read from the imported R class, while the other two IDs come from
      // net.garnetix.fabio.R.
      id = R.id.black_layer;
      ImageView blackLayer = ViewBindings.findChildViewById(rootView, id);
      if (blackLayer == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.ivBackground;
      // findChildViewById returns its result already typed to the assignment target. A view with
      // this ID that is not a RoundedImageView would fail with ClassCastException on this line.
      RoundedImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. A root that is not a CardView fails this cast
      // with ClassCastException.
      return new ListItemDashboardCategoryBinding((CardView) rootView, blackLayer, ivBackground,
          name);
    }
    // After a break, id names the child that was not found, and it is turned into a resource name
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
