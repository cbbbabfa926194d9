/*
 * Exposes the six child views of the dialog_add_entry_to_calendar layout, under a ConstraintLayout
 * root, as typed fields. inflate inflates the layout, adds it to the parent only when asked and
 * then calls bind. bind fetches each view by id in a fixed order and stops at the first one
 * missing, reporting its resource name in a NullPointerException; when all are present it casts
 * the root and builds the binding. The two separators are typed as plain View, so any widget with
 * those ids satisfies them, while the button and text fields need TextView subclasses.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class DialogAddEntryToCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  /**
   * Typed as View, so the lookup accepts whatever widget carries this id.
   */
  @NonNull
  public final View buttonsSeparator;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView ok;

  @NonNull
  public final View separator;

  /**
   * Private; every argument has passed a null check in bind before reaching here.
   */
  private DialogAddEntryToCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull View buttonsSeparator,
      @NonNull TextView cancelButton, @NonNull TextView message, @NonNull TextView ok,
      @NonNull View separator) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.cancelButton = cancelButton;
    this.message = message;
    this.ok = ok;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddEntryToCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddEntryToCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; addView below performs any attaching.
    View root = inflater.inflate(R.layout.dialog_add_entry_to_calendar, parent, false);
    // With a null parent this throws at addView; once added, the view remains in the parent even
    // if bind fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from buttons_container to separator; the first null ends the block with id still
   * set to that view's id.
   */
  @NonNull
  public static DialogAddEntryToCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttons_container;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.buttons_separator;
      View buttonsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonsSeparator == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ru.garnetix.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.separator;
      // A View field, so no type narrowing happens beyond the id match.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last; a root of another type passes all lookups and then
      // throws ClassCastException here.
      return new DialogAddEntryToCalendarBinding((ConstraintLayout) rootView, buttonsContainer,
          buttonsSeparator, cancelButton, message, ok, separator);
    }
    // Resolves the id left by the failed lookup to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
