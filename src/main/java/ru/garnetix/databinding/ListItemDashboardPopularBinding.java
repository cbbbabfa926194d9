/*
 * Holds typed references to the views of the popular dashboard list item layout, whose root is a
 * CardView. Either inflate overload builds the view tree and hands its root to bind. bind looks up
 * each child by id and constructs the holder only when all of them are found; otherwise it throws
 * a NullPointerException naming the first missing id. The fields are public and final, so callers
 * read the views directly once the holder exists.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.view.QuadImageView;

public final class ListItemDashboardPopularBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object as card.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView address;

  /**
   * Not looked up by id: bind casts the root itself to CardView, so card and getRoot() return one
   * object.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView distance;

  /**
   * The layout's icon view must be a QuadImageView or a subclass of it, or bind fails with a
   * ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final QuadImageView icon;

  @NonNull
  public final ImageView ivAwards;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rating;

  @NonNull
  public final RelativeLayout ratingArea;

  @NonNull
  public final RatingBar ratingBar;

  private ListItemDashboardPopularBinding(@NonNull CardView rootView, @NonNull TextView address,
      @NonNull CardView card, @NonNull TextView distance, @NonNull QuadImageView icon,
      @NonNull ImageView ivAwards, @NonNull ImageView ivVip, @NonNull TextView name,
      @NonNull TextView rating, @NonNull RelativeLayout ratingArea, @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.address = address;
    this.card = card;
    this.distance = distance;
    this.icon = icon;
    this.ivAwards = ivAwards;
    this.ivVip = ivVip;
    this.name = name;
    this.rating = rating;
    this.ratingArea = ratingArea;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDashboardPopularBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDashboardPopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, inflate would return parent instead of the new root. Passing false
    // keeps the root in hand for bind, and parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.list_item_dashboard_popular, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDashboardPopularBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, report its resource name.
    int id;
    // Labeled block: each missing view breaks out with id still holding the id that failed, which
    // skips the return and falls through to the throw. For example, if address and distance exist
    // but icon does not, id equals ru.garnetix.R.id.icon when the block exits.
    missingId: {
      id = net.garnetix.fabio.R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      // The cast runs only after address is found, so a root that is not a CardView throws
      // ClassCastException here instead of the missing-view exception.
      CardView card = (CardView) rootView;

      id = net.garnetix.fabio.R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      // This id comes from ru.garnetix.R while most others come from net.garnetix.fabio.R; each
      // must match the id on the layout's view.
      id = ru.garnetix.R.id.icon;
      QuadImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.ivAwards;
      ImageView ivAwards = ViewBindings.findChildViewById(rootView, id);
      if (ivAwards == null) {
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

      id = net.garnetix.fabio.R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.rating_area;
      RelativeLayout ratingArea = ViewBindings.findChildViewById(rootView, id);
      if (ratingArea == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The root is cast again and passed twice, once as rootView and once as card.
      return new ListItemDashboardPopularBinding((CardView) rootView, address, card, distance,
          icon, ivAwards, ivVip, name, rating, ratingArea, ratingBar);
    }
    // Reached only through a break; getResourceName turns the stored integer id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
