/*
 * Holds final references to the list_item_dashboard_new layout's views: a CardView root with a
 * categories TextView, an icon ImageView and a name TextView. The inflate overloads create the
 * tree and pass it to bind. bind finds the three children by ID in order and casts the root to
 * CardView. It throws NullPointerException naming the first missing child.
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

public final class ListItemDashboardNewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView categories;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  private ListItemDashboardNewBinding(@NonNull CardView rootView, @NonNull TextView categories,
      @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.categories = categories;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDashboardNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDashboardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_dashboard_new, parent, false);
    // parent must be non-null whenever attachToParent is true, because the root is added to it
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDashboardNewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw. Only the path where all three
    // views are found returns.
    missingId: {
      // categories is looked up first, so it is the one named when it is missing, whatever the
      // state of icon and name.
      id = net.garnetix.fabio.R.id.categories;
      TextView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      // icon uses the ru.garnetix R class, while categories and name use net.garnetix.fabio.R.
      id = ru.garnetix.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // A root that is not a CardView fails this cast with ClassCastException, once all lookups
      // have passed.
      return new ListItemDashboardNewBinding((CardView) rootView, categories, icon, name);
    }
    // Reached only through a break, with id set to the ID whose view was not found. Its resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
