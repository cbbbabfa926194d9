/*
 * Binds one list_item_bonuses card, whose root is a CardView, and exposes the card together with
 * its three images and four text views. inflate inflates the layout and passes the root to bind.
 * bind takes the root itself as cvRoot, then looks up the seven children by id and throws a
 * NullPointerException that names the first missing one. As a result rootView and cvRoot are the
 * same object, reachable both through getRoot and through the public field.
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

/**
 * Holds the views of one bonus card, list_item_bonuses. cvRoot is the root card itself, so its
 * background colour can be set per company.
 */
public final class ListItemBonusesBinding implements ViewBinding {
  /**
   * Same object as cvRoot; kept private and exposed through getRoot as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvRoot;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivDark;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvCashback;

  @NonNull
  public final TextView tvEntry;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  private ListItemBonusesBinding(@NonNull CardView rootView, @NonNull CardView cvRoot, @NonNull ImageView ivBackground, @NonNull ImageView ivDark, @NonNull ImageView ivImage, @NonNull TextView tvCashback, @NonNull TextView tvEntry, @NonNull TextView tvName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.cvRoot = cvRoot;
    this.ivBackground = ivBackground;
    this.ivDark = ivDark;
    this.ivImage = ivImage;
    this.tvCashback = tvCashback;
    this.tvEntry = tvEntry;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBonusesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBonusesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_bonuses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBonusesBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view, whose id is then reported.
    int id;
    missingId: {
      // cvRoot is the root view itself rather than a child, so it needs no lookup or null check;
      // the cast throws ClassCastException if the layout's root is not a CardView.
      CardView cvRoot = (CardView) rootView;

      // id is assigned only from here on, and every break below follows such an assignment, so id
      // is set whenever the error path reads it.
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivDark;
      ImageView ivDark = ViewBindings.findChildViewById(rootView, id);
      if (ivDark == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvCashback;
      TextView tvCashback = ViewBindings.findChildViewById(rootView, id);
      if (tvCashback == null) {
        break missingId;
      }

      id = R.id.tvEntry;
      TextView tvEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvEntry == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }
      // The first cast repeats the earlier one on the same view, so it cannot fail once cvRoot was
      // cast.
      return new ListItemBonusesBinding((CardView) rootView, cvRoot, ivBackground, ivDark, ivImage, tvCashback, tvEntry, tvName, tvPrice);
    }
    // For example, with the three images found but tvCashback absent, id is R.id.tvCashback and
    // the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
