/*
 * Wraps an inflated list_item_widget_group_services layout with a CardView root and nine required
 * children, two of them RecyclerViews. inflate builds the tree and passes it to bind. bind looks
 * up each child by id in field order and throws naming the first one missing, and it casts the
 * root only after all are found. Ids come from R, ru.garnetix.R and net.garnetix.fabio.R, and each
 * must match the id written on the layout's view.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemWidgetGroupServicesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnRecord;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout main;

  /**
   * bind only finds this RecyclerView and sets no adapter or layout manager on it or on tags, so
   * the caller must supply both before either list shows items.
   */
  @NonNull
  public final RecyclerView rvWorkers;

  @NonNull
  public final View separator;

  @NonNull
  public final RecyclerView tags;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  private ListItemWidgetGroupServicesBinding(@NonNull CardView rootView,
      @NonNull TextView btnRecord, @NonNull TextView duration, @NonNull ImageView image,
      @NonNull RelativeLayout main, @NonNull RecyclerView rvWorkers, @NonNull View separator,
      @NonNull RecyclerView tags, @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRecord = btnRecord;
    this.duration = duration;
    this.image = image;
    this.main = main;
    this.rvWorkers = rvWorkers;
    this.separator = separator;
    this.tags = tags;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWidgetGroupServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWidgetGroupServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_widget_group_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWidgetGroupServicesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each search lets a break leave id on the failing view. For example, if
      // btnRecord and duration are found but the image is not, the message names the image's
      // resource.
      id = R.id.btnRecord;
      TextView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      // image uses the id held in ru.garnetix.R, so the layout's view must carry that same int.
      id = ru.garnetix.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.main;
      RelativeLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.rvWorkers;
      RecyclerView rvWorkers = ViewBindings.findChildViewById(rootView, id);
      if (rvWorkers == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tags;
      RecyclerView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, after every child lookup has
      // passed.
      return new ListItemWidgetGroupServicesBinding((CardView) rootView, btnRecord, duration, image,
          main, rvWorkers, separator, tags, tvPrice, tvTitle);
    }
    // Reached only through a break. getResourceName turns the stored int id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
