/*
 * Binds a bonus operation card rooted in a CardView, exposing the root as cvRoot together with
 * cashback, date, description and sum text views. The inflate overloads inflate the card and call
 * bind. bind casts the root first, then finds the four text children in a fixed order, and either
 * builds the binding or throws with the name of the first missing ID.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ItemBonusOperationsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvRoot;

  @NonNull
  public final TextView tvCashback;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSum;

  private ItemBonusOperationsBinding(@NonNull CardView rootView, @NonNull CardView cvRoot,
      @NonNull TextView tvCashback, @NonNull TextView tvDate, @NonNull TextView tvDescription,
      @NonNull TextView tvSum) {
    this.rootView = rootView;
    this.cvRoot = cvRoot;
    this.tvCashback = tvCashback;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvSum = tvSum;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBonusOperationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBonusOperationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The row is added to parent only when attachToParent is
    // true, which also requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_bonus_operations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBonusOperationsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing ID is reported.
    CardView cvRoot = (CardView) rootView;

    // The CardView cast above already happened, so a wrongly typed root throws ClassCastException
    // before this block runs.
    int id;
    missingId: {
      // The order is tv_cashback, tv_date, tv_description, tv_sum. For example, with tv_cashback
      // and tv_date present but tv_description missing, the loop of checks stops there, and the
      // exception names tv_description without tv_sum ever being looked up.
      id = net.garnetix.fabio.R.id.tv_cashback;
      TextView tvCashback = ViewBindings.findChildViewById(rootView, id);
      if (tvCashback == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tv_sum;
      TextView tvSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSum == null) {
        break missingId;
      }

      // rootView and cvRoot are the same CardView, passed in both roles.
      return new ItemBonusOperationsBinding((CardView) rootView, cvRoot, tvCashback, tvDate,
          tvDescription, tvSum);
    }
    // id holds the last ID assigned before the break, which is always the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
