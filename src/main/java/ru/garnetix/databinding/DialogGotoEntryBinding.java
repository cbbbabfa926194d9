/*
 * Inflates dialog_goto_entry and binds its three TextView buttons by id into final fields. Both
 * inflate overloads end in bind. bind looks the buttons up in declaration order, casts the root to
 * LinearLayout and throws a NullPointerException naming the first id not found.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * Holds the buttons of dialog_goto_entry, shown after a booking: go to the entries, add the
 * entry to a calendar, or close.
 */
public final class DialogGotoEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAddEventToCalendar;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView positiveButton;

  /**
   * Only bind constructs this, after every lookup returned a view, so the fields are never null.
   */
  private DialogGotoEntryBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAddEventToCalendar, @NonNull TextView cancelButton, @NonNull TextView positiveButton) {
    this.rootView = rootView;
    this.btnAddEventToCalendar = btnAddEventToCalendar;
    this.cancelButton = cancelButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGotoEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root; the caller adds it to a window or parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGotoEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; when attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.dialog_goto_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGotoEntryBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.btnAddEventToCalendar;
      TextView btnAddEventToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEventToCalendar == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }
      // Requires the layout's top view to be a LinearLayout, otherwise this cast throws.
      return new DialogGotoEntryBinding((LinearLayout) rootView, btnAddEventToCalendar, cancelButton, positiveButton);
    }
    // Only reached through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
