/*
 * Wraps an inflated list_item_template layout whose root is a CardView, and exposes seven
 * looked-up child views plus the root. inflate builds the tree and passes it to bind. bind casts
 * the root, looks up each child by id in field order and throws on the first one that is absent.
 * cardViewItem and the private root field hold the same CardView object.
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

public final class ListItemTemplateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardViewItem;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final ImageView ivCertificateBackground;

  @NonNull
  public final ImageView ivDark;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTimePeriod;

  @NonNull
  public final TextView tvTitleTemplate;

  @NonNull
  public final TextView tvTitleUsedFor;

  private ListItemTemplateBinding(@NonNull CardView rootView, @NonNull CardView cardViewItem,
      @NonNull TextView discountValue, @NonNull ImageView ivCertificateBackground,
      @NonNull ImageView ivDark, @NonNull TextView tvPrice, @NonNull TextView tvTimePeriod,
      @NonNull TextView tvTitleTemplate, @NonNull TextView tvTitleUsedFor) {
    this.rootView = rootView;
    this.cardViewItem = cardViewItem;
    this.discountValue = discountValue;
    this.ivCertificateBackground = ivCertificateBackground;
    this.ivDark = ivDark;
    this.tvPrice = tvPrice;
    this.tvTimePeriod = tvTimePeriod;
    this.tvTitleTemplate = tvTitleTemplate;
    this.tvTitleUsedFor = tvTitleUsedFor;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is attached separately when attachToParent
    // is true, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException before any missing-id check, and the break path never handles it.
      CardView cardViewItem = (CardView) rootView;

      // id is updated before each search, so it always names the view being looked up. For
      // example, if discount_value and iv_certificate_background are found but ivDark is not, the
      // exception names ivDark's resource.
      id = net.garnetix.fabio.R.id.discount_value;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.iv_certificate_background;
      ImageView ivCertificateBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivCertificateBackground == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.ivDark;
      ImageView ivDark = ViewBindings.findChildViewById(rootView, id);
      if (ivDark == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tv_time_period;
      TextView tvTimePeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvTimePeriod == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tv_title_template;
      TextView tvTitleTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTemplate == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tv_title_used_for;
      TextView tvTitleUsedFor = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUsedFor == null) {
        break missingId;
      }

      return new ListItemTemplateBinding((CardView) rootView, cardViewItem, discountValue,
          ivCertificateBackground, ivDark, tvPrice, tvTimePeriod, tvTitleTemplate, tvTitleUsedFor);
    }
    // Reached only through a break. getResourceName expands the stored int id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
