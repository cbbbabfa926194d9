/*
 * Binds the dialog_choose_worker layout: a LinearLayout root with a RecyclerView of workers, a
 * separator, and a ConstraintLayout holding OK and cancel TextViews with their own separator.
 * inflate produces the view tree detached and attaches it only on request. bind then resolves six
 * children by id in a fixed order and either returns a populated instance or throws a
 * NullPointerException naming the first id not found. Callers reach the list and buttons through
 * the public final fields and the root through getRoot.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class DialogChooseWorkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container of the two buttons. bind looks it up before the buttons themselves, so a layout
   * lacking it is reported under buttons_container even if the buttons are missing too.
   */
  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final View buttonsSeparator;

  /**
   * Typed as TextView, not Button; the view with this id only needs to be a TextView or a subclass
   * for the assignment in bind to hold.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final View separator;

  @NonNull
  public final RecyclerView workersList;

  private DialogChooseWorkerBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull View buttonsSeparator,
      @NonNull TextView cancelButton, @NonNull TextView okButton, @NonNull View separator,
      @NonNull RecyclerView workersList) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.separator = separator;
    this.workersList = workersList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached root, equal to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_choose_worker, parent, false);
    // When attachToParent is true, the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseWorkerBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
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

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // separator and workers_list use ids from net.garnetix.fabio.R, while the others use
      // ru.garnetix.R. The lookup compares only the integer values.
      id = net.garnetix.fabio.R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.workers_list;
      RecyclerView workersList = ViewBindings.findChildViewById(rootView, id);
      if (workersList == null) {
        break missingId;
      }

      // All six lookups have succeeded here; the root must be a LinearLayout for the cast.
      return new DialogChooseWorkerBinding((LinearLayout) rootView, buttonsContainer,
          buttonsSeparator, cancelButton, okButton, separator, workersList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
