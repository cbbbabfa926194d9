/*
 * Binds the view_time_chooser_holder layout, whose root is a RelativeLayout, exposing a calendar
 * ImageView, a JournalTabBar header, a header RelativeLayout, a ResizableViewPager and an inner
 * LinearLayout. inflate builds the view tree and passes it to bind. bind finds the five children
 * by id in a fixed order and builds the binding only when every lookup succeeds. Otherwise it
 * throws a NullPointerException naming the first missing id. Because findChildViewById is generic,
 * each lookup returns the declared field type, including the two custom view classes.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.view.JournalTabBar;
import ru.garnetix.view.time.ResizableViewPager;

public final class ViewTimeChooserHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView calendarButton;

  @NonNull
  public final JournalTabBar header;

  @NonNull
  public final RelativeLayout headerArea;

  @NonNull
  public final ResizableViewPager schedulePager;

  @NonNull
  public final LinearLayout superLayout;

  private ViewTimeChooserHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView calendarButton, @NonNull JournalTabBar header,
      @NonNull RelativeLayout headerArea, @NonNull ResizableViewPager schedulePager,
      @NonNull LinearLayout superLayout) {
    this.rootView = rootView;
    this.calendarButton = calendarButton;
    this.header = header;
    this.headerArea = headerArea;
    this.schedulePager = schedulePager;
    this.superLayout = superLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimeChooserHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimeChooserHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, since attach is forced to false. Attaching
    // happens in the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_time_chooser_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimeChooserHolderBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing child view can be reported by name.
    int id;
    // Each break leaves id holding the lookup that just failed, so the error below reports that
    // exact view. For example, if the header is absent, id is R.id.header and calendarButton is
    // discarded.
    missingId: {
      id = R.id.calendar_button;
      ImageView calendarButton = ViewBindings.findChildViewById(rootView, R.id.calendar_button);
      if (calendarButton == null) {
        break missingId;
      }

      id = R.id.header;
      JournalTabBar header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_area;
      RelativeLayout headerArea = ViewBindings.findChildViewById(rootView, R.id.header_area);
      if (headerArea == null) {
        break missingId;
      }

      // This id comes from net.garnetix.fabio.R, unlike the others, and id is set from the same
      // constant that the lookup uses.
      id = net.garnetix.fabio.R.id.schedule_pager;
      ResizableViewPager schedulePager = ViewBindings.findChildViewById(rootView,
          net.garnetix.fabio.R.id.schedule_pager);
      if (schedulePager == null) {
        break missingId;
      }

      id = R.id.super_layout;
      LinearLayout superLayout = ViewBindings.findChildViewById(rootView, R.id.super_layout);
      if (superLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ViewTimeChooserHolderBinding((RelativeLayout) rootView, calendarButton, header,
          headerArea, schedulePager, superLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
