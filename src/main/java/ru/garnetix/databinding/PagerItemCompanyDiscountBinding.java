/*
 * Binds the pager_item_company_discount layout: a RelativeLayout root containing a CardView, a
 * discount area, a RoundedImageView icon, name, value, end-date and viewed-count texts, and a
 * separator. Both inflate overloads end in bind, which checks the eight children in field order
 * and throws at the first absent one. A returned binding therefore holds all eight children plus
 * the root.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.view.RoundedImageView;

/**
 * Unlike the certificate page item, the CardView here is a child found by id, and the root is a
 * RelativeLayout wrapping it.
 */
public final class PagerItemCompanyDiscountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout discountArea;

  @NonNull
  public final RoundedImageView discountIcon;

  @NonNull
  public final TextView discountName;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView viewedCount;

  @NonNull
  public final View whiteSeparator;

  private PagerItemCompanyDiscountBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView, @NonNull RelativeLayout discountArea,
      @NonNull RoundedImageView discountIcon, @NonNull TextView discountName,
      @NonNull TextView discountValue, @NonNull TextView endDate, @NonNull TextView viewedCount,
      @NonNull View whiteSeparator) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.discountArea = discountArea;
    this.discountIcon = discountIcon;
    this.discountName = discountName;
    this.discountValue = discountValue;
    this.endDate = endDate;
    this.viewedCount = viewedCount;
    this.whiteSeparator = whiteSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerItemCompanyDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout attributes that depend on a parent's params are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerItemCompanyDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; attaching happens through addView below.
    // attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.pager_item_company_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerItemCompanyDiscountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any check leaves id at the failing view's id. Lookups after that point never
    // run.
    missingId: {
      // cardView is looked up inside the root rather than taken from the root, so the layout must
      // contain a descendant with this id.
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.discount_area;
      RelativeLayout discountArea = ViewBindings.findChildViewById(rootView, id);
      if (discountArea == null) {
        break missingId;
      }

      // From here the ids come from a second R class. findChildViewById compares only int values,
      // so mixing R classes does not change how a view is found.
      id = net.garnetix.fabio.R.id.discount_icon;
      RoundedImageView discountIcon = ViewBindings.findChildViewById(rootView, id);
      if (discountIcon == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.discount_name;
      TextView discountName = ViewBindings.findChildViewById(rootView, id);
      if (discountName == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.discount_value;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.end_date;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.viewed_count;
      TextView viewedCount = ViewBindings.findChildViewById(rootView, id);
      if (viewedCount == null) {
        break missingId;
      }

      id = R.id.white_separator;
      View whiteSeparator = ViewBindings.findChildViewById(rootView, id);
      if (whiteSeparator == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException otherwise, after all
      // eight lookups have already succeeded.
      return new PagerItemCompanyDiscountBinding((RelativeLayout) rootView, cardView, discountArea,
          discountIcon, discountName, discountValue, endDate, viewedCount, whiteSeparator);
    }
    // Example: if discount_value and end_date are both missing, only discount_value is named,
    // because its check runs first and breaks out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
