/*
 * Turns an inflated item_discounts row into a binding with direct references to its image and its
 * two text views. inflate creates the row from the layout and passes the root to bind. bind
 * searches below the root for each id in turn and either returns a complete binding or throws a
 * NullPointerException naming the first absent id.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * Holds the views of one row of item_discounts: the company image, its name and the discount.
 */
public final class ItemDiscountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvName;

  private ItemDiscountsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage, @NonNull TextView tvDiscount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvDiscount = tvDiscount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout parameters; false keeps the row detached so
    // that attaching depends on the flag alone.
    View root = inflater.inflate(R.layout.item_discounts, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; true with null throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountsBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      // A ClassCastException here means the row's root is not a LinearLayout.
      return new ItemDiscountsBinding((LinearLayout) rootView, ivImage, tvDiscount, tvName);
    }
    // With ivImage found but tvDiscount missing, id is R.id.tvDiscount and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
