/*
 * Holds typed references to the views of the dialog_bottom_create_appointment layout: a
 * NestedScrollView root with the children cancel, groupServices, groupServicesSeparator, services
 * and specialists. Both inflate overloads end in the three-argument form, which inflates the
 * layout detached, adds it to the parent only on request, and hands the root to bind. bind looks
 * up each child by id and builds the instance through the private constructor. The fields are
 * final and set once, so a binding stays tied to the view tree it was built from; a new tree needs
 * a new bind call.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class DialogBottomCreateAppointmentBinding implements ViewBinding {
  /**
   * Root view cast from the view passed to bind; getRoot returns it so callers can place it in a
   * dialog.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView groupServices;

  @NonNull
  public final View groupServicesSeparator;

  @NonNull
  public final TextView services;

  @NonNull
  public final TextView specialists;

  private DialogBottomCreateAppointmentBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView cancel, @NonNull TextView groupServices,
      @NonNull View groupServicesSeparator, @NonNull TextView services,
      @NonNull TextView specialists) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.groupServices = groupServices;
    this.groupServicesSeparator = groupServicesSeparator;
    this.services = services;
    this.specialists = specialists;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomCreateAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomCreateAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted. The parent only supplies
    // layout params, and adding the view separately makes inflate return the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.dialog_bottom_create_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomCreateAppointmentBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // These ids come from net.garnetix.fabio.R, not from the R class of the layout. The lookup
      // compares integers, so both must resolve to the same value.
      id = net.garnetix.fabio.R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.groupServices;
      TextView groupServices = ViewBindings.findChildViewById(rootView, id);
      if (groupServices == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.groupServicesSeparator;
      View groupServicesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (groupServicesSeparator == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.services;
      TextView services = ViewBindings.findChildViewById(rootView, id);
      if (services == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.specialists;
      TextView specialists = ViewBindings.findChildViewById(rootView, id);
      if (specialists == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; a root of another type throws
      // ClassCastException here.
      return new DialogBottomCreateAppointmentBinding((NestedScrollView) rootView, cancel,
          groupServices, groupServicesSeparator, services, specialists);
    }
    // id still holds the value of the lookup that failed. For example, if services is absent, the
    // message names the services id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
