/*
 * Wraps the schedule slider layout in one object that holds typed references to its RelativeLayout
 * root and nineteen child views, so callers reach the day tabs, pager, cost, time, worker and
 * warning views without repeated lookups. Callers get an instance from one of the inflate
 * overloads, which build the view tree and pass it to bind, or they call bind on a tree they
 * already have. bind resolves each child by id in a fixed order and throws at the first one that
 * is absent, so a returned instance has every field filled. All fields are final and are set once
 * in the private constructor.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.garnetix.R;
import ru.garnetix.view.DaysTabLayout;

public final class FragmentScheduleSliderBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose return type is narrowed to RelativeLayout
   * so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView calendarButton;

  @NonNull
  public final CardView cardWarning;

  @NonNull
  public final View crossLine;

  @NonNull
  public final TextView date;

  @NonNull
  public final DaysTabLayout header;

  @NonNull
  public final RelativeLayout headerArea;

  @NonNull
  public final RelativeLayout moreArea;

  @NonNull
  public final TextView oldCost;

  @NonNull
  public final RelativeLayout oldCostArea;

  @NonNull
  public final ViewPager schedulePager;

  @NonNull
  public final TextView serviceCost;

  @NonNull
  public final TextView serviceTime;

  @NonNull
  public final RelativeLayout sliderLayout;

  @NonNull
  public final TextView tvWorkerName;

  @NonNull
  public final TextView visibilityButton;

  @NonNull
  public final TextView warning;

  @NonNull
  public final ImageView warningImage;

  @NonNull
  public final LinearLayout workerArea;

  @NonNull
  public final ImageView workerIcon;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor only stores them.
   */
  private FragmentScheduleSliderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView calendarButton, @NonNull CardView cardWarning, @NonNull View crossLine,
      @NonNull TextView date, @NonNull DaysTabLayout header, @NonNull RelativeLayout headerArea,
      @NonNull RelativeLayout moreArea, @NonNull TextView oldCost,
      @NonNull RelativeLayout oldCostArea, @NonNull ViewPager schedulePager,
      @NonNull TextView serviceCost, @NonNull TextView serviceTime,
      @NonNull RelativeLayout sliderLayout, @NonNull TextView tvWorkerName,
      @NonNull TextView visibilityButton, @NonNull TextView warning,
      @NonNull ImageView warningImage, @NonNull LinearLayout workerArea,
      @NonNull ImageView workerIcon) {
    this.rootView = rootView;
    this.calendarButton = calendarButton;
    this.cardWarning = cardWarning;
    this.crossLine = crossLine;
    this.date = date;
    this.header = header;
    this.headerArea = headerArea;
    this.moreArea = moreArea;
    this.oldCost = oldCost;
    this.oldCostArea = oldCostArea;
    this.schedulePager = schedulePager;
    this.serviceCost = serviceCost;
    this.serviceTime = serviceTime;
    this.sliderLayout = sliderLayout;
    this.tvWorkerName = tvWorkerName;
    this.visibilityButton = visibilityButton;
    this.warning = warning;
    this.warningImage = warningImage;
    this.workerArea = workerArea;
    this.workerIcon = workerIcon;
  }

  /**
   * Meets the ViewBinding contract by returning the exact view passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: with no parent, the inflater has no container to take layout
   * parameters from, and nothing is attached.
   */
  @NonNull
  public static FragmentScheduleSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent; parent is still passed so the inflater can build layout parameters for the root from
    // it.
    View root = inflater.inflate(R.layout.fragment_schedule_slider, parent, false);
    // Attaching by hand after inflation keeps root pointing at the inflated view, which bind
    // needs; a true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout that contains all nineteen ids, otherwise this throws.
   */
  @NonNull
  public static FragmentScheduleSliderBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break straight to the error path while id still
    // holds the id that failed; reaching the return inside the block means every lookup succeeded.
    missingId: {
      id = R.id.calendar_button;
      // findChildViewById searches rootView's descendants, and the order of lookups decides which
      // id is reported when several are absent.
      ImageView calendarButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarButton == null) {
        break missingId;
      }

      id = R.id.cardWarning;
      CardView cardWarning = ViewBindings.findChildViewById(rootView, id);
      if (cardWarning == null) {
        break missingId;
      }

      // Some ids come from net.garnetix.fabio.R and others from the imported R; both are plain
      // ints, so the same lookup and error path serve either.
      id = net.garnetix.fabio.R.id.cross_line;
      View crossLine = ViewBindings.findChildViewById(rootView, id);
      if (crossLine == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.header;
      DaysTabLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_area;
      RelativeLayout headerArea = ViewBindings.findChildViewById(rootView, id);
      if (headerArea == null) {
        break missingId;
      }

      id = R.id.more_area;
      RelativeLayout moreArea = ViewBindings.findChildViewById(rootView, id);
      if (moreArea == null) {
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

      id = net.garnetix.fabio.R.id.schedule_pager;
      ViewPager schedulePager = ViewBindings.findChildViewById(rootView, id);
      if (schedulePager == null) {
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

      id = R.id.slider_layout;
      RelativeLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvWorkerName;
      TextView tvWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerName == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.visibility_button;
      TextView visibilityButton = ViewBindings.findChildViewById(rootView, id);
      if (visibilityButton == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      id = R.id.warningImage;
      ImageView warningImage = ViewBindings.findChildViewById(rootView, id);
      if (warningImage == null) {
        break missingId;
      }

      id = R.id.worker_area;
      LinearLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.worker_icon;
      ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
      if (workerIcon == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after every lookup passes, so a root of another type
      // that has all the ids throws ClassCastException here instead of the missing-view error.
      return new FragmentScheduleSliderBinding((RelativeLayout) rootView, calendarButton,
          cardWarning, crossLine, date, header, headerArea, moreArea, oldCost, oldCostArea,
          schedulePager, serviceCost, serviceTime, sliderLayout, tvWorkerName, visibilityButton,
          warning, warningImage, workerArea, workerIcon);
    }
    // Example: if calendar_button, cardWarning and cross_line are found but date is not, id still
    // holds the date id, and the message is the prefix followed by that id's full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
