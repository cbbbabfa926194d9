/*
 * Wraps an inflated list_item_total_services layout, exposing the root LinearLayout and five
 * required children found by id. inflate creates the tree and passes it to bind. bind casts the
 * root, looks up each child in turn and throws naming the first id it cannot find. contentLayout
 * is the root itself rather than a separate child, so it and getRoot return the same object.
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

public final class ListItemTotalServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View crossLine;

  @NonNull
  public final TextView oldCost;

  @NonNull
  public final RelativeLayout oldCostArea;

  @NonNull
  public final TextView overallCost;

  @NonNull
  public final TextView time;

  private ListItemTotalServicesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull View crossLine, @NonNull TextView oldCost,
      @NonNull RelativeLayout oldCostArea, @NonNull TextView overallCost, @NonNull TextView time) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.crossLine = crossLine;
    this.oldCost = oldCost;
    this.oldCostArea = oldCostArea;
    this.overallCost = overallCost;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTotalServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTotalServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, while attachment is left to the explicit addView below. That
    // step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_total_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTotalServicesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of another type throws ClassCastException before any child
      // lookup runs.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // id is assigned before each search, so a break leaves it on the failing view. For example,
      // with cross_line found but old_cost absent, the message names old_cost.
      id = net.garnetix.fabio.R.id.cross_line;
      View crossLine = ViewBindings.findChildViewById(rootView, id);
      if (crossLine == null) {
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

      id = net.garnetix.fabio.R.id.overall_cost;
      TextView overallCost = ViewBindings.findChildViewById(rootView, id);
      if (overallCost == null) {
        break missingId;
      }

      // This id is read from ru.garnetix.R rather than this app's R. The lookup matches whatever
      // int that field holds, so the layout's view must carry that id.
      id = ru.garnetix.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ListItemTotalServicesBinding((LinearLayout) rootView, contentLayout, crossLine,
          oldCost, oldCostArea, overallCost, time);
    }
    // Reached only via a break. getResourceName expands the int id into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
