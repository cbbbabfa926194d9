/*
 * Binds the fragment_time_type layout, rooted at a LinearLayout, to eight required child views.
 * These are a FrameLayout container, a LinearLayout, and two matching groups, one_time and
 * different_time, each made of a TextView, a plain View and a RelativeLayout. inflate builds the
 * tree and defers to bind. bind checks every view before the private constructor runs, so a
 * returned binding never holds a null field.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentTimeTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView differentTime;

  /**
   * Typed only as View, so callers get no subtype-specific methods for it without a cast.
   */
  @NonNull
  public final View differentTimeBottom;

  @NonNull
  public final RelativeLayout differentTimeButton;

  @NonNull
  public final LinearLayout modesArea;

  @NonNull
  public final TextView oneTime;

  @NonNull
  public final View oneTimeBottom;

  @NonNull
  public final RelativeLayout oneTimeButton;

  /**
   * Parameter order must match the argument order in bind; the two time groups share types, so
   * swapping their arguments would still compile but bind the wrong views.
   */
  private FragmentTimeTypeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView differentTime, @NonNull View differentTimeBottom,
      @NonNull RelativeLayout differentTimeButton, @NonNull LinearLayout modesArea,
      @NonNull TextView oneTime, @NonNull View oneTimeBottom,
      @NonNull RelativeLayout oneTimeButton) {
    this.rootView = rootView;
    this.container = container;
    this.differentTime = differentTime;
    this.differentTimeBottom = differentTimeBottom;
    this.differentTimeButton = differentTimeButton;
    this.modesArea = modesArea;
    this.oneTime = oneTime;
    this.oneTimeBottom = oneTimeBottom;
    this.oneTimeButton = oneTimeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without layout params from any parent.
   */
  @NonNull
  public static FragmentTimeTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here; the actual attach
    // happens in the next step.
    View root = inflater.inflate(R.layout.fragment_time_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and the block is left on the first null, so if modes_area is
    // absent the message names it even when later views are also missing.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.different_time;
      TextView differentTime = ViewBindings.findChildViewById(rootView, id);
      if (differentTime == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.different_time_bottom;
      View differentTimeBottom = ViewBindings.findChildViewById(rootView, id);
      if (differentTimeBottom == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.different_time_button;
      RelativeLayout differentTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (differentTimeButton == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.modes_area;
      LinearLayout modesArea = ViewBindings.findChildViewById(rootView, id);
      if (modesArea == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.one_time;
      TextView oneTime = ViewBindings.findChildViewById(rootView, id);
      if (oneTime == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.one_time_bottom;
      View oneTimeBottom = ViewBindings.findChildViewById(rootView, id);
      if (oneTimeBottom == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.one_time_button;
      RelativeLayout oneTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (oneTimeButton == null) {
        break missingId;
      }

      // Only the root is cast; this throws ClassCastException when bind receives a view that is
      // not a LinearLayout.
      return new FragmentTimeTypeBinding((LinearLayout) rootView, container, differentTime,
          differentTimeBottom, differentTimeButton, modesArea, oneTime, oneTimeBottom,
          oneTimeButton);
    }
    // Reached only through a break, with id pointing at the missing view; throwing here means
    // callers never receive a partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
