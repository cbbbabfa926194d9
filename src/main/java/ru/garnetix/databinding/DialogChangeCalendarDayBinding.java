/*
 * Inflates dialog_change_calendar_day and resolves its three checkboxes by id into final fields,
 * so callers reach them without their own lookups. Both inflate overloads end in bind. bind casts
 * the root to LinearLayout and throws if any checkbox id is absent. An instance therefore exists
 * only when every view was found.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * Holds the three checkboxes of dialog_change_calendar_day, which the screen keeps as one
 * radio group of start-of-week choices.
 */
public final class DialogChangeCalendarDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbLocalDefault;

  @NonNull
  public final CheckBox cbMenuMonday;

  @NonNull
  public final CheckBox cbMenuSunday;

  /**
   * Private, so bind is the only way in, and it calls this only after all three lookups succeeded;
   * no field can be null.
   */
  private DialogChangeCalendarDayBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbLocalDefault, @NonNull CheckBox cbMenuMonday, @NonNull CheckBox cbMenuSunday) {
    this.rootView = rootView;
    this.cbLocalDefault = cbLocalDefault;
    this.cbMenuMonday = cbMenuMonday;
    this.cbMenuSunday = cbMenuSunday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns the root unattached, and the XML root's layout params are
    // not applied since there is no parent to build them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when attaching, so bind receives the layout's own root rather than
    // the parent; parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.dialog_change_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeCalendarDayBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.cb_local_default;
      CheckBox cbLocalDefault = ViewBindings.findChildViewById(rootView, id);
      if (cbLocalDefault == null) {
        break missingId;
      }

      id = R.id.cb_menu_monday;
      CheckBox cbMenuMonday = ViewBindings.findChildViewById(rootView, id);
      if (cbMenuMonday == null) {
        break missingId;
      }

      id = R.id.cb_menu_sunday;
      CheckBox cbMenuSunday = ViewBindings.findChildViewById(rootView, id);
      if (cbMenuSunday == null) {
        break missingId;
      }
      // The cast requires the layout's top view to be a LinearLayout; any other root type ends in
      // a ClassCastException.
      return new DialogChangeCalendarDayBinding((LinearLayout) rootView, cbLocalDefault, cbMenuMonday, cbMenuSunday);
    }
    // getResourceName gives the id's package:type/name form, so the message names the view rather
    // than a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
