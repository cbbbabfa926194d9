/*
 * Binds the views of the certificate price list item to typed fields, so callers reach the price
 * container and its two text views without their own lookups. Callers either inflate the layout
 * through one of the two inflate methods, which end in bind, or pass an already inflated root
 * straight to bind. bind looks up each required child in a fixed order and builds the binding only
 * when all of them are found.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemCertificatePriceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout layoutPrice;

  @NonNull
  public final TextView tvPriceDiscount;

  @NonNull
  public final TextView tvPriceTemplate;

  /**
   * Private, so the only way to get an instance is through bind, which calls this only after every
   * lookup has succeeded; no field is ever null.
   */
  private ListItemCertificatePriceBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout layoutPrice, @NonNull TextView tvPriceDiscount,
      @NonNull TextView tvPriceTemplate) {
    this.rootView = rootView;
    this.layoutPrice = layoutPrice;
    this.tvPriceDiscount = tvPriceDiscount;
    this.tvPriceTemplate = tvPriceTemplate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a
   * container and the caller adds it somewhere itself.
   */
  @NonNull
  public static ListItemCertificatePriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCertificatePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout call never attaches, so parent only supplies layout parameters here. Attaching is
    // done by the next step, which throws NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.list_item_certificate_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCertificatePriceBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID searched, so a null lookup breaks out of the block with the
    // exact view to report. For example, a root that has layout_price but lacks tv_price_discount
    // reports tv_price_discount.
    missingId: {
      id = R.id.layout_price;
      ConstraintLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tv_price_discount;
      TextView tvPriceDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDiscount == null) {
        break missingId;
      }

      id = R.id.tv_price_template;
      TextView tvPriceTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTemplate == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a CardView throws
      // ClassCastException here rather than the missing-view exception.
      return new ListItemCertificatePriceBinding((CardView) rootView, layoutPrice,
          tvPriceDiscount, tvPriceTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
