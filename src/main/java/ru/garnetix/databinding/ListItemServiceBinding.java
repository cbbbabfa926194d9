/*
 * Binds the list_item_service layout, a RelativeLayout root with eleven required children: plain
 * views, a LinearLayout, text views, image views and a RelativeLayout. Both inflate methods end in
 * bind. bind looks up each child by ID in a fixed order and throws a NullPointerException naming
 * the first one it cannot find. Otherwise it passes all the views to the private constructor, so
 * bind is the only way to build an instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemServiceBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to it; exposed only through getRoot.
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
  public final ImageView infoIcon;

  @NonNull
  public final ImageView ivAddIcon;

  @NonNull
  public final TextView oldCost;

  @NonNull
  public final RelativeLayout oldCostArea;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView serviceCost;

  @NonNull
  public final TextView serviceTime;

  @NonNull
  public final TextView tvName;

  /**
   * Reached only from bind, after every lookup has returned a non-null view.
   */
  private ListItemServiceBinding(@NonNull RelativeLayout rootView, @NonNull View crossLine,
      @NonNull LinearLayout discountInfo, @NonNull TextView discountText,
      @NonNull ImageView infoIcon, @NonNull ImageView ivAddIcon, @NonNull TextView oldCost,
      @NonNull RelativeLayout oldCostArea, @NonNull View separator, @NonNull TextView serviceCost,
      @NonNull TextView serviceTime, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.crossLine = crossLine;
    this.discountInfo = discountInfo;
    this.discountText = discountText;
    this.infoIcon = infoIcon;
    this.ivAddIcon = ivAddIcon;
    this.oldCost = oldCost;
    this.oldCostArea = oldCostArea;
    this.separator = separator;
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
  public static ListItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params. Attaching is left to the step below so that
    // bind always gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.list_item_service, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServiceBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup, so the code after the block can name the missing view.
    int id;
    // Any null lookup breaks out of this labeled block past the return and reaches the throw.
    // Lookups after the first missing view are never run.
    missingId: {
      id = net.garnetix.fabio.R.id.cross_line;
      // Looked up as a plain View, so any view class under this ID passes; separator below works
      // the same way.
      View crossLine = ViewBindings.findChildViewById(rootView, id);
      if (crossLine == null) {
        break missingId;
      }

      // Unlike most IDs here, this one comes from ru.garnetix.R.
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

      id = net.garnetix.fabio.R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.ivAddIcon;
      ImageView ivAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddIcon == null) {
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

      id = net.garnetix.fabio.R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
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

      // The root is cast to RelativeLayout only after all eleven children are found. A root of
      // another class fails here with ClassCastException.
      return new ListItemServiceBinding((RelativeLayout) rootView, crossLine, discountInfo,
          discountText, infoIcon, ivAddIcon, oldCost, oldCostArea, separator, serviceCost,
          serviceTime, tvName);
    }
    // Example: if cross_line and discount_info are found but discount_text is not, id holds the
    // discount_text ID. The message then ends with a resource name of the form
    // package:id/discount_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
