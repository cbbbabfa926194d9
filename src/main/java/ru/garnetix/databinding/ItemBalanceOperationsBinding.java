/*
 * Binds a balance operation card whose root is a CardView, with typed access to date, description
 * and sum text views. The root is also exposed as cvRoot. Both inflate overloads funnel into bind,
 * which checks the three children in order and throws on the first one missing.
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

public final class ItemBalanceOperationsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvRoot;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSum;

  private ItemBalanceOperationsBinding(@NonNull CardView rootView, @NonNull CardView cvRoot,
      @NonNull TextView tvDate, @NonNull TextView tvDescription, @NonNull TextView tvSum) {
    this.rootView = rootView;
    this.cvRoot = cvRoot;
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
  public static ItemBalanceOperationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBalanceOperationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attachment stays manual, so a caller passing
    // attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.item_balance_operations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBalanceOperationsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing ID is reported.
    CardView cvRoot = (CardView) rootView;

    // The cvRoot cast above runs before any child lookup, so a root that is not a CardView fails
    // with ClassCastException before missing IDs are checked. The rootView and cvRoot fields end
    // up referencing the same CardView.
    int id;
    missingId: {
      // The three lookups run in the order tv_date, tv_description, tv_sum. For example, if
      // tv_date is absent, the break fires at once and the message names tv_date.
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

      // The same root object is passed twice: once as the private root, and once as the public
      // cvRoot field.
      return new ItemBalanceOperationsBinding((CardView) rootView, cvRoot, tvDate, tvDescription,
          tvSum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
