/*
 * Inflates dialog_one_button and resolves its five child views by id into final fields, with a
 * CardView as root. Both inflate overloads end in bind. bind checks each id in turn and only then
 * constructs the binding. A missing view stops the lookups and raises a NullPointerException
 * naming that id.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * Holds the views of dialog_one_button. The title and description sit in the ConstraintLayout
 * "constraint", whose constraints the dialog rewires when one of them is empty.
 */
public final class DialogOneButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * Private, so no instance exists with a null view; the parameter order differs from the lookup
   * order only in placing rootView first.
   */
  private DialogOneButtonBinding(@NonNull CardView rootView, @NonNull TextView button, @NonNull ConstraintLayout buttonsContainer, @NonNull ConstraintLayout constraint, @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.buttonsContainer = buttonsContainer;
    this.constraint = constraint;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOneButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the CardView unattached and without parent layout params, as no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOneButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false so the returned view is the CardView itself; attaching happens afterwards by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_one_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOneButtonBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view, whose id is then reported.
    int id;
    missingId: {
      // Example: if title alone were missing, the four earlier lookups succeed, id ends at
      // R.id.title and the message names it.
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.constraint;
      // The ConstraintLayout is resolved like any other view; callers that change its constraints
      // work on this same instance.
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The cast needs the layout's root to be a CardView, or it throws ClassCastException.
      return new DialogOneButtonBinding((CardView) rootView, button, buttonsContainer, constraint, description, title);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
