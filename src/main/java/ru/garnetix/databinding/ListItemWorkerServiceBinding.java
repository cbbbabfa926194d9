/*
 * Turns the list_item_worker_service layout, rooted at a RelativeLayout, into typed references for
 * eight child views. The inflate overloads build the tree from the layout resource and pass the
 * root to bind. bind looks up each child by id in a fixed order and calls the private constructor
 * only when all eight are found. Otherwise it throws, naming the first missing view. The public
 * fields are set once and are non-null on every binding that bind returns.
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

public final class ListItemWorkerServiceBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot, which returns it typed as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cost;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvWorkerName;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final LinearLayout workerInfo;

  @NonNull
  public final RelativeLayout workerItemLayout;

  @NonNull
  public final TextView workerSpecialization;

  /**
   * Only bind calls this constructor, after every lookup has succeeded; the references are stored
   * as given.
   */
  private ListItemWorkerServiceBinding(@NonNull RelativeLayout rootView, @NonNull TextView cost,
      @NonNull View separator, @NonNull TextView time, @NonNull TextView tvWorkerName,
      @NonNull ImageView workerIcon, @NonNull LinearLayout workerInfo,
      @NonNull RelativeLayout workerItemLayout, @NonNull TextView workerSpecialization) {
    this.rootView = rootView;
    this.cost = cost;
    this.separator = separator;
    this.time = time;
    this.tvWorkerName = tvWorkerName;
    this.workerIcon = workerIcon;
    this.workerInfo = workerInfo;
    this.workerItemLayout = workerItemLayout;
    this.workerSpecialization = workerSpecialization;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and with no container-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the item's own root and not the parent. That is the
    // view bind expects, and any attaching is done next.
    View root = inflater.inflate(R.layout.list_item_worker_service, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but no parent was passed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerServiceBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing child view; its id is reported below.
    int id;
    missingId: {
      // The order here decides which id is reported. With cost, separator and time present but
      // tvWorkerName missing, id holds R.id.tvWorkerName at the break, and the last four lookups
      // are skipped.
      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tvWorkerName;
      TextView tvWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerName == null) {
        break missingId;
      }

      id = R.id.worker_icon;
      ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
      if (workerIcon == null) {
        break missingId;
      }

      id = R.id.worker_info;
      LinearLayout workerInfo = ViewBindings.findChildViewById(rootView, id);
      if (workerInfo == null) {
        break missingId;
      }

      id = R.id.worker_item_layout;
      RelativeLayout workerItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (workerItemLayout == null) {
        break missingId;
      }

      id = R.id.worker_specialization;
      TextView workerSpecialization = ViewBindings.findChildViewById(rootView, id);
      if (workerSpecialization == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups pass, so a root of another type throws
      // ClassCastException here instead of the missing-view exception.
      return new ListItemWorkerServiceBinding((RelativeLayout) rootView, cost, separator, time,
          tvWorkerName, workerIcon, workerInfo, workerItemLayout, workerSpecialization);
    }
    // Turns the id saved before the break into a resource name so that the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails as a whole rather than leaving a null field, so callers may use every field
    // without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
