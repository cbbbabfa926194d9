/*
 * Binds the worker choice list item: a RelativeLayout root that is also exposed as actionList, a
 * checkbox, and a worker area with its icon, full name and short name. bind takes the root as
 * actionList without any lookup. It then finds the other five children in order and throws, naming
 * the first absent one.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemChooseWorkersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionList;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView tvWorkerName;

  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerShortName;

  private ListItemChooseWorkersBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionList, @NonNull CheckBox checkBox,
      @NonNull TextView tvWorkerName, @NonNull RelativeLayout workerArea,
      @NonNull ImageView workerIcon, @NonNull TextView workerShortName) {
    this.rootView = rootView;
    this.actionList = actionList;
    this.checkBox = checkBox;
    this.tvWorkerName = tvWorkerName;
    this.workerArea = workerArea;
    this.workerIcon = workerIcon;
    this.workerShortName = workerShortName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChooseWorkersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChooseWorkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout call never attaches; a true attachToParent with a null parent fails with
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_item_choose_workers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChooseWorkersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // actionList is the root cast once, so it is the same object getRoot returns. A root that is
      // not a RelativeLayout throws ClassCastException here, before any lookup.
      RelativeLayout actionList = (RelativeLayout) rootView;

      // id is first assigned here, after the unconditional cast, so every break below still finds
      // it set.
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // These are the same ID constants the service-worker item uses for its worker views, drawn
      // from both R classes in the same way.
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

      // rootView is cast again and passed along with actionList, so the two fields hold the same
      // view.
      return new ListItemChooseWorkersBinding((RelativeLayout) rootView, actionList, checkBox,
          tvWorkerName, workerArea, workerIcon, workerShortName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
