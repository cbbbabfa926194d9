/*
 * Binds the views of the list_item_worker_with_time layout to typed final fields, so callers reach
 * them without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which both end in bind, or passes an already inflated root straight to bind. bind
 * looks up all ten child views in field order and stops at the first one that is absent. It builds
 * the instance only after every lookup succeeds, so each public field is set once and is never
 * null afterwards.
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
import ru.garnetix.view.time.MultiEntryTimeView;

/**
 * The constructor is private, so instances come only from bind, which requires the layout root to
 * be a LinearLayout.
 */
public final class ListItemWorkerWithTimeBinding implements ViewBinding {
  /**
   * This is the inflated root, kept private and exposed through getRoot; every other field is a
   * descendant of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View crossLine;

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
  public final MultiEntryTimeView timeView;

  @NonNull
  public final TextView tvWorkerName;

  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final ImageView workerIcon;

  private ListItemWorkerWithTimeBinding(@NonNull LinearLayout rootView, @NonNull View crossLine,
      @NonNull TextView oldCost, @NonNull RelativeLayout oldCostArea, @NonNull View separator,
      @NonNull TextView serviceCost, @NonNull TextView serviceTime,
      @NonNull MultiEntryTimeView timeView, @NonNull TextView tvWorkerName,
      @NonNull RelativeLayout workerArea, @NonNull ImageView workerIcon) {
    this.rootView = rootView;
    this.crossLine = crossLine;
    this.oldCost = oldCost;
    this.oldCostArea = oldCostArea;
    this.separator = separator;
    this.serviceCost = serviceCost;
    this.serviceTime = serviceTime;
    this.timeView = timeView;
    this.tvWorkerName = tvWorkerName;
    this.workerArea = workerArea;
    this.workerIcon = workerIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkerWithTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the root that need a parent's layout params
    // are dropped. Use the three-argument form when the view will go into a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerWithTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching always
    // happens through the explicit addView below, so calling this with attachToParent true and a
    // null parent throws at parent.addView.
    View root = inflater.inflate(R.layout.list_item_worker_with_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerWithTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block while id still holds that view's id. Only the
    // first missing view in this order is reported, even if later ones are also absent.
    missingId: {
      // Ids come from two R classes. findChildViewById matches only the int value, so the class a
      // constant lives in does not change the lookup.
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

      id = R.id.time_view;
      MultiEntryTimeView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvWorkerName;
      TextView tvWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerName == null) {
        break missingId;
      }

      id = R.id.worker_area;
      RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.worker_icon;
      ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
      if (workerIcon == null) {
        break missingId;
      }

      // The cast runs only after all ten children were found. If the layout root is not a
      // LinearLayout, it throws ClassCastException here.
      return new ListItemWorkerWithTimeBinding((LinearLayout) rootView, crossLine, oldCost,
          oldCostArea, separator, serviceCost, serviceTime, timeView, tvWorkerName, workerArea,
          workerIcon);
    }
    // Example: if old_cost is absent, the block exits at that check with id still holding
    // old_cost's id. getResourceName then turns it into a name of the form package:id/old_cost,
    // which goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
