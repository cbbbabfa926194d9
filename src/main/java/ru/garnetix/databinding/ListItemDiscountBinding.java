/*
 * Holds typed references to the views of the discount list item layout, rooted at a CardView. The
 * inflate overloads inflate the layout and pass its root to bind. bind assigns the root to
 * cardView first, then looks up eleven children by id in order. If any lookup fails, bind throws a
 * NullPointerException naming that id; otherwise it returns a holder whose public final fields
 * expose each view.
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

public final class ListItemDiscountBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as the private root returned by getRoot.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView companyAddress;

  @NonNull
  public final ImageView companyIcon;

  @NonNull
  public final RelativeLayout companyInfo;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final LinearLayout counters;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView discountName;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout rlImage;

  @NonNull
  public final TextView viewedCount;

  private ListItemDiscountBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView companyAddress, @NonNull ImageView companyIcon,
      @NonNull RelativeLayout companyInfo, @NonNull TextView companyName,
      @NonNull LinearLayout counters, @NonNull TextView date, @NonNull TextView discountName,
      @NonNull TextView discountValue, @NonNull ImageView icon, @NonNull RelativeLayout rlImage,
      @NonNull TextView viewedCount) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.companyAddress = companyAddress;
    this.companyIcon = companyIcon;
    this.companyInfo = companyInfo;
    this.companyName = companyName;
    this.counters = counters;
    this.date = date;
    this.discountName = discountName;
    this.discountValue = discountValue;
    this.icon = icon;
    this.rlImage = rlImage;
    this.viewedCount = viewedCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the new root, which bind needs; parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.list_item_discount, parent, false);
    // parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscountBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, report its resource name.
    int id;
    // id is assigned before each lookup. Breaking out leaves it naming the view that was not
    // found, and the code after the block turns it into the exception message.
    missingId: {
      // Done before any lookup, so a root of another type fails with ClassCastException before any
      // missing child could be reported.
      CardView cardView = (CardView) rootView;

      id = net.garnetix.fabio.R.id.company_address;
      TextView companyAddress = ViewBindings.findChildViewById(rootView, id);
      if (companyAddress == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.company_icon;
      ImageView companyIcon = ViewBindings.findChildViewById(rootView, id);
      if (companyIcon == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.company_info;
      RelativeLayout companyInfo = ViewBindings.findChildViewById(rootView, id);
      if (companyInfo == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      // counters, icon and rlImage take their ids from ru.garnetix.R, the rest from
      // net.garnetix.fabio.R; each must match the id given in the layout.
      id = R.id.counters;
      LinearLayout counters = ViewBindings.findChildViewById(rootView, id);
      if (counters == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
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

      id = ru.garnetix.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.rlImage;
      RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.viewed_count;
      TextView viewedCount = ViewBindings.findChildViewById(rootView, id);
      if (viewedCount == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as cardView. The other arguments follow the
      // constructor's order, which matters because several of them share the type TextView.
      return new ListItemDiscountBinding((CardView) rootView, cardView, companyAddress, companyIcon,
          companyInfo, companyName, counters, date, discountName, discountValue, icon, rlImage,
          viewedCount);
    }
    // Reached only after a break; getResourceName converts the stored id to its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
