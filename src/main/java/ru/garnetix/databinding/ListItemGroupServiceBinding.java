/*
 * Binds the list_item_group_service layout, rooted at a CardView, to eleven typed fields,
 * including two RecyclerViews for workers and tags, a ConstraintLayout main block and a
 * RelativeLayout background. inflate builds the tree, optionally adds it to a parent, and passes
 * it to bind, which resolves all eleven ids in field order. The first id that cannot be found
 * stops the lookup and is named in a NullPointerException, so a returned instance never has a null
 * field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemGroupServiceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnOrder;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView image;

  /**
   * main is a child found by id, distinct from the CardView root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvWorkers;

  /**
   * Declared as plain View, so bind accepts any view class with this id.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final RecyclerView tags;

  @NonNull
  public final TextView tvDisable;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout vDisableBackground;

  /**
   * Only bind calls this, with every argument already checked for null.
   */
  private ListItemGroupServiceBinding(@NonNull CardView rootView, @NonNull TextView btnOrder,
      @NonNull TextView duration, @NonNull ImageView image, @NonNull ConstraintLayout main,
      @NonNull RecyclerView rvWorkers, @NonNull View separator, @NonNull RecyclerView tags,
      @NonNull TextView tvDisable, @NonNull TextView tvPrice, @NonNull TextView tvTitle,
      @NonNull RelativeLayout vDisableBackground) {
    this.rootView = rootView;
    this.btnOrder = btnOrder;
    this.duration = duration;
    this.image = image;
    this.main = main;
    this.rvWorkers = rvWorkers;
    this.separator = separator;
    this.tags = tags;
    this.tvDisable = tvDisable;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.vDisableBackground = vDisableBackground;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGroupServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when given, it supplies layout
   * parameters for the root before any attachment.
   */
  @NonNull
  public static ListItemGroupServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_group_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which id the error names: a tree missing both tvPrice and tvTitle
   * reports tvPrice.
   */
  @NonNull
  public static ListItemGroupServiceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnOrder;
      TextView btnOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnOrder == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = ru.garnetix.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvDisable;
      TextView tvDisable = ViewBindings.findChildViewById(rootView, id);
      if (tvDisable == null) {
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

      id = R.id.vDisableBackground;
      RelativeLayout vDisableBackground = ViewBindings.findChildViewById(rootView, id);
      if (vDisableBackground == null) {
        break missingId;
      }

      // The CardView cast runs after all lookups succeed; a different root type throws
      // ClassCastException here.
      return new ListItemGroupServiceBinding((CardView) rootView, btnOrder, duration, image, main,
          rvWorkers, separator, tags, tvDisable, tvPrice, tvTitle, vDisableBackground);
    }
    // id still holds the value from the failed lookup; getResourceName throws
    // Resources.NotFoundException if even that id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
