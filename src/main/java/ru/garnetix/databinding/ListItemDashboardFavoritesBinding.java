/*
 * Holds final references to the list_item_dashboard_favorites layout's views: a RelativeLayout
 * root holding cvIcon, icon, ivVip, name and a nested RelativeLayout rlIcon. The inflate overloads
 * build the tree and call bind. bind looks up the five children by ID in that order. It throws
 * NullPointerException naming the first one absent, or builds the binding when all are found.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemDashboardFavoritesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout rlIcon;

  private ListItemDashboardFavoritesBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvIcon, @NonNull ImageView icon, @NonNull ImageView ivVip,
      @NonNull TextView name, @NonNull RelativeLayout rlIcon) {
    this.rootView = rootView;
    this.cvIcon = cvIcon;
    this.icon = icon;
    this.ivVip = ivVip;
    this.name = name;
    this.rlIcon = rlIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDashboardFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDashboardFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_dashboard_favorites, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDashboardFavoritesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for error reporting. For example, if both cvIcon and ivVip are missing, the
      // break fires here and only cvIcon is named.
      id = R.id.cvIcon;
      CardView cvIcon = ViewBindings.findChildViewById(rootView, id);
      if (cvIcon == null) {
        break missingId;
      }

      // The fully qualified ru.garnetix.R is the same class as the imported R used for cvIcon and
      // rlIcon. ivVip and name come from net.garnetix.fabio.R.
      id = ru.garnetix.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // rlIcon is a separate child found by ID under the root, not the root itself, even though
      // both are RelativeLayouts.
      id = R.id.rlIcon;
      RelativeLayout rlIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlIcon == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a RelativeLayout fails with
      // ClassCastException only when every child exists.
      return new ListItemDashboardFavoritesBinding((RelativeLayout) rootView, cvIcon, icon, ivVip,
          name, rlIcon);
    }
    // id holds the ID of the lookup that returned null, because each step assigns id before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
