/*
 * Binds the list_item_service_summary layout, a RelativeLayout root with eight required children:
 * a plain View, a LinearLayout, five TextViews and a RelativeLayout. Both inflate methods end in
 * bind, which can also be called directly on a root inflated elsewhere. bind looks up each child
 * by ID in a fixed order and throws a NullPointerException naming the first one that is missing.
 * When all eight are found, it builds the binding through the private constructor, and the binding
 * exposes the views as public final fields.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemServiceSummaryBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to it; callers get it through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View crossLine;

  @NonNull
  public final LinearLayout discountInfo;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView oldCost;

  @NonNull
  public final RelativeLayout oldCostArea;

  @NonNull
  public final TextView serviceCost;

  @NonNull
  public final TextView serviceTime;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, and only after all eight lookups returned non-null views.
   */
  private ListItemServiceSummaryBinding(@NonNull RelativeLayout rootView, @NonNull View crossLine,
      @NonNull LinearLayout discountInfo, @NonNull TextView discountText,
      @NonNull TextView oldCost, @NonNull RelativeLayout oldCostArea,
      @NonNull TextView serviceCost, @NonNull TextView serviceTime, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.crossLine = crossLine;
    this.discountInfo = discountInfo;
    this.discountText = discountText;
    this.oldCost = oldCost;
    this.oldCostArea = oldCostArea;
    this.serviceCost = serviceCost;
    this.serviceTime = serviceTime;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServiceSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServiceSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params. Attaching is a separate step so that bind
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.list_item_service_summary, parent, false);
    // A non-null parent is required whenever attachToParent is true, because addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServiceSummaryBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the exception can name it after a break.
    int id;
    // Each null lookup breaks out of this labeled block past the return and into the throw. Only
    // the first missing view in lookup order is ever reported.
    missingId: {
      id = net.garnetix.fabio.R.id.cross_line;
      // Declared as plain View, so any view class under this ID satisfies the lookup.
      View crossLine = ViewBindings.findChildViewById(rootView, id);
      if (crossLine == null) {
        break missingId;
      }

      // This ID is taken from ru.garnetix.R, unlike the others in this method.
      id = R.id.discount_info;
      LinearLayout discountInfo = ViewBindings.findChildViewById(rootView, id);
      if (discountInfo == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.old_cost;
      TextView oldCost = ViewBindings.findChildViewById(rootView, id);
      if (oldCost == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.old_cost_area;
      RelativeLayout oldCostArea = ViewBindings.findChildViewById(rootView, id);
      if (oldCostArea == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.service_cost;
      TextView serviceCost = ViewBindings.findChildViewById(rootView, id);
      if (serviceCost == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.service_time;
      TextView serviceTime = ViewBindings.findChildViewById(rootView, id);
      if (serviceTime == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs after all eight children are found. A root of another
      // class fails here with ClassCastException.
      return new ListItemServiceSummaryBinding((RelativeLayout) rootView, crossLine, discountInfo,
          discountText, oldCost, oldCostArea, serviceCost, serviceTime, tvName);
    }
    // Example: if every lookup through old_cost_area succeeds but service_cost fails, id holds the
    // service_cost ID. The message then ends with a name of the form package:id/service_cost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
