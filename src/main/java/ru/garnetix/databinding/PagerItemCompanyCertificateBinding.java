/*
 * Binds the pager_item_company_certificate layout: a CardView root holding a background image, a
 * darkening image, and text views for discount, date, price, title and usage. Callers go through
 * inflate or bind. bind resolves the seven children in field order and constructs the binding only
 * when all of them exist, so the public fields are never null.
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

public final class PagerItemCompanyCertificateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView certificateItemBackground;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final ImageView ivDark;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsedFor;

  private PagerItemCompanyCertificateBinding(@NonNull CardView rootView,
      @NonNull ImageView certificateItemBackground, @NonNull TextView discountValue,
      @NonNull ImageView ivDark, @NonNull TextView tvDate, @NonNull TextView tvPrice,
      @NonNull TextView tvTitle, @NonNull TextView tvUsedFor) {
    this.rootView = rootView;
    this.certificateItemBackground = certificateItemBackground;
    this.discountValue = discountValue;
    this.ivDark = ivDark;
    this.tvDate = tvDate;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvUsedFor = tvUsedFor;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerItemCompanyCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the CardView root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerItemCompanyCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params, and attaching is done by
    // addView below. With attachToParent true, a null parent throws at parent.addView.
    View root = inflater.inflate(R.layout.pager_item_company_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerItemCompanyCertificateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks stop at the first failure. If both tvDate and tvPrice are absent, only tvDate is
    // reported, because its check runs first.
    missingId: {
      // The ids mix the imported R with another R class. The lookup compares only the int value,
      // so either source works as long as it matches the view in the layout.
      id = R.id.certificate_item_background;
      ImageView certificateItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (certificateItemBackground == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.discount_value;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.ivDark;
      ImageView ivDark = ViewBindings.findChildViewById(rootView, id);
      if (ivDark == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUsedFor;
      TextView tvUsedFor = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedFor == null) {
        break missingId;
      }

      // All seven children were found by this point. The cast throws ClassCastException if the
      // layout root is not a CardView.
      return new PagerItemCompanyCertificateBinding((CardView) rootView, certificateItemBackground,
          discountValue, ivDark, tvDate, tvPrice, tvTitle, tvUsedFor);
    }
    // Example: if ivDark is missing, id holds ivDark's id at the break, and getResourceName turns
    // it into the readable name placed in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
