/*
 * Holds typed references to the views of the VIP dashboard list item layout, whose root is a
 * RelativeLayout. The inflate overloads build the view tree and pass its root to bind. bind checks
 * six children by id in a fixed order, then either constructs the holder or throws a
 * NullPointerException naming the first id it could not find.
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

public final class ListItemDashboardVipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView categories;

  /**
   * Typed as TextView, so the layout's entry_button view must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView entryButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView name;

  /**
   * Kept as a plain View, so a view of any type carrying the separator id satisfies bind.
   */
  @NonNull
  public final View separator;

  private ListItemDashboardVipBinding(@NonNull RelativeLayout rootView, @NonNull TextView categories,
      @NonNull TextView entryButton, @NonNull ImageView icon, @NonNull ImageView ivVip,
      @NonNull TextView name, @NonNull View separator) {
    this.rootView = rootView;
    this.categories = categories;
    this.entryButton = entryButton;
    this.icon = icon;
    this.ivVip = ivVip;
    this.name = name;
    this.separator = separator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDashboardVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDashboardVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root rather than parent; parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.list_item_dashboard_vip, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDashboardVipBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, report its resource name.
    int id;
    // Each failed lookup breaks here with id holding the failed id. If all six are found, the
    // return inside the block exits the method and the throw below never runs.
    missingId: {
      id = net.garnetix.fabio.R.id.categories;
      TextView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.entry_button;
      TextView entryButton = ViewBindings.findChildViewById(rootView, id);
      if (entryButton == null) {
        break missingId;
      }

      // Unlike the neighbouring ids, this one is taken from ru.garnetix.R.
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

      id = net.garnetix.fabio.R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root is any
      // other type.
      return new ListItemDashboardVipBinding((RelativeLayout) rootView, categories, entryButton,
          icon, ivVip, name, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
