/*
 * Binds the service-worker choice list item, the largest binding here. Its LinearLayout root has
 * eleven required children: cost, duration and worker areas with their icons and texts, plus a
 * ruble icon and a floating text view. bind searches them in alphabetical field order and builds
 * the binding only after all eleven are found; the first missing one ends the search and is named
 * in the thrown exception. inflate wraps the layout inflation and ends in the same bind call.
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

public final class ListItemChooseServiceWorkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout costArea;

  @NonNull
  public final TextView costText;

  @NonNull
  public final RelativeLayout durationArea;

  @NonNull
  public final ImageView durationIcon;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView floating;

  @NonNull
  public final ImageView rubleIcon;

  @NonNull
  public final TextView tvWorkerName;

  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerShortName;

  /**
   * All twelve views are taken by position, and several share a type. Swapping two TextView,
   * ImageView or RelativeLayout arguments here would still compile but would bind the wrong view
   * to a field.
   */
  private ListItemChooseServiceWorkerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout costArea, @NonNull TextView costText,
      @NonNull RelativeLayout durationArea, @NonNull ImageView durationIcon,
      @NonNull TextView durationText, @NonNull TextView floating, @NonNull ImageView rubleIcon,
      @NonNull TextView tvWorkerName, @NonNull RelativeLayout workerArea,
      @NonNull ImageView workerIcon, @NonNull TextView workerShortName) {
    this.rootView = rootView;
    this.costArea = costArea;
    this.costText = costText;
    this.durationArea = durationArea;
    this.durationIcon = durationIcon;
    this.durationText = durationText;
    this.floating = floating;
    this.rubleIcon = rubleIcon;
    this.tvWorkerName = tvWorkerName;
    this.workerArea = workerArea;
    this.workerIcon = workerIcon;
    this.workerShortName = workerShortName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChooseServiceWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChooseServiceWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout call never attaches, so parent only supplies layout parameters. The addView below
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.list_item_choose_service_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChooseServiceWorkerBinding bind(@NonNull View rootView) {
    int id;
    // All eleven lookups share one id variable, so when a lookup fails, id names the view that
    // stopped the search. For example, if ruble_icon is missing, the six earlier lookups succeed,
    // id holds ruble_icon, and tvWorkerName onward are never searched.
    missingId: {
      id = R.id.cost_area;
      RelativeLayout costArea = ViewBindings.findChildViewById(rootView, id);
      if (costArea == null) {
        break missingId;
      }

      id = R.id.cost_text;
      TextView costText = ViewBindings.findChildViewById(rootView, id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.duration_area;
      RelativeLayout durationArea = ViewBindings.findChildViewById(rootView, id);
      if (durationArea == null) {
        break missingId;
      }

      id = R.id.duration_icon;
      ImageView durationIcon = ViewBindings.findChildViewById(rootView, id);
      if (durationIcon == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.floating;
      TextView floating = ViewBindings.findChildViewById(rootView, id);
      if (floating == null) {
        break missingId;
      }

      id = R.id.ruble_icon;
      ImageView rubleIcon = ViewBindings.findChildViewById(rootView, id);
      if (rubleIcon == null) {
        break missingId;
      }

      // tvWorkerName, worker_icon and worker_short_name come from net.garnetix.fabio.R, while the
      // other eight IDs come from ru.garnetix.R.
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

      id = net.garnetix.fabio.R.id.worker_short_name;
      TextView workerShortName = ViewBindings.findChildViewById(rootView, id);
      if (workerShortName == null) {
        break missingId;
      }

      // Every argument is non-null here, matching the @NonNull fields. The root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new ListItemChooseServiceWorkerBinding((LinearLayout) rootView, costArea, costText,
          durationArea, durationIcon, durationText, floating, rubleIcon, tvWorkerName, workerArea,
          workerIcon, workerShortName);
    }
    // getResourceName throws Resources.NotFoundException instead of returning a name if id is not
    // a resource known to this view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
