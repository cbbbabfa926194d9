/*
 * Holds typed references to the child views of the list_item_company_map layout, so callers can
 * reach them without repeated lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each required child by ID in a fixed order, casts the root to
 * RelativeLayout and hands everything to the private constructor. If any lookup returns null, bind
 * stops at that one and throws NullPointerException naming its resource. An instance keeps no
 * state beyond the view references set at construction.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * Every field is final and set once by the constructor, so the references cannot be swapped after
 * bind returns.
 */
public final class ListItemCompanyMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnBook;

  @NonNull
  public final TextView btnMessage;

  @NonNull
  public final TextView btnRoute;

  @NonNull
  public final ImageView ivAwards;

  @NonNull
  public final ImageView ivCompanyIcon;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout rlStatutes;

  @NonNull
  public final TextView tvCompanyAddress;

  @NonNull
  public final TextView tvCompanyCategories;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final CardView vPremium;

  /**
   * The constructor is private, so instances come only from bind, which passes it only views it
   * has already found under rootView.
   */
  private ListItemCompanyMapBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnBook,
      @NonNull TextView btnMessage, @NonNull TextView btnRoute, @NonNull ImageView ivAwards,
      @NonNull ImageView ivCompanyIcon, @NonNull ImageView ivVip, @NonNull LinearLayout rlStatutes,
      @NonNull TextView tvCompanyAddress, @NonNull TextView tvCompanyCategories,
      @NonNull TextView tvCompanyName, @NonNull TextView tvDistance, @NonNull TextView tvRating,
      @NonNull CardView vPremium) {
    this.rootView = rootView;
    this.btnBook = btnBook;
    this.btnMessage = btnMessage;
    this.btnRoute = btnRoute;
    this.ivAwards = ivAwards;
    this.ivCompanyIcon = ivCompanyIcon;
    this.ivVip = ivVip;
    this.rlStatutes = rlStatutes;
    this.tvCompanyAddress = tvCompanyAddress;
    this.tvCompanyCategories = tvCompanyCategories;
    this.tvCompanyName = tvCompanyName;
    this.tvDistance = tvDistance;
    this.tvRating = tvRating;
    this.vPremium = vPremium;
  }

  /**
   * Returns the same root that was passed to bind, typed as RelativeLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ListItemCompanyMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCompanyMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When a parent is given it only supplies layout
    // params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.list_item_company_map, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCompanyMapBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID of
    // the lookup that failed, for the error message.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and falling through to the
    // throw. A run with every view present returns from inside the block.
    missingId: {
      // Lookups run in field order. For example, if btnBook is found but btnMessage is not, id
      // holds the btnMessage ID when the break fires, and none of the later lookups run.
      id = net.garnetix.fabio.R.id.btnBook;
      TextView btnBook = ViewBindings.findChildViewById(rootView, id);
      if (btnBook == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.btnMessage;
      TextView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.btnRoute;
      TextView btnRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnRoute == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.ivAwards;
      ImageView ivAwards = ViewBindings.findChildViewById(rootView, id);
      if (ivAwards == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.ivCompanyIcon;
      ImageView ivCompanyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCompanyIcon == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      // This ID is read from the imported ru.garnetix R class, while the other lookups here use
      // net.garnetix.fabio.R. All of them are plain int IDs searched under the same root.
      id = R.id.rlStatutes;
      LinearLayout rlStatutes = ViewBindings.findChildViewById(rootView, id);
      if (rlStatutes == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvCompanyAddress;
      TextView tvCompanyAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyAddress == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvCompanyCategories;
      TextView tvCompanyCategories = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyCategories == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvCompanyName;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.vPremium;
      CardView vPremium = ViewBindings.findChildViewById(rootView, id);
      if (vPremium == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type fails here
      // with ClassCastException, not with the missing-view error.
      return new ListItemCompanyMapBinding((RelativeLayout) rootView, btnBook, btnMessage, btnRoute,
          ivAwards, ivCompanyIcon, ivVip, rlStatutes, tvCompanyAddress, tvCompanyCategories,
          tvCompanyName, tvDistance, tvRating, vPremium);
    }
    // This line is reached only through a break, so id always holds the ID of the view that was
    // not found. getResourceName turns that int into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
