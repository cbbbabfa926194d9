/*
 * Binds the worker screen layout to typed fields: a detail card with logo, name, type,
 * description, record button and two lists, all inside a scrolling root. The static inflate
 * methods inflate R.layout.fragment_worker and hand the root to bind. bind looks up each required
 * child by id and fails fast with the resource name of the first one that is absent. Every field
 * is final and non-null once construction succeeds. getRoot returns the same scroll view that
 * workerView holds.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentWorkerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout descriptionButton;

  @NonNull
  public final ImageView ivWs;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RelativeLayout logoArea;

  @NonNull
  public final TextView recordButton;

  @NonNull
  public final RecyclerView servicesList;

  @NonNull
  public final TextView showAllWorkerServices;

  @NonNull
  public final TextView titleDescription;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvWorkerName;

  @NonNull
  public final RecyclerView workExamples;

  @NonNull
  public final TextView workerType;

  /**
   * This is the root view itself rather than a child; bind passes the root object for both
   * rootView and workerView.
   */
  @NonNull
  public final NestedScrollView workerView;

  private FragmentWorkerBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout descriptionButton, @NonNull ImageView ivWs, @NonNull ImageView logo,
      @NonNull RelativeLayout logoArea, @NonNull TextView recordButton,
      @NonNull RecyclerView servicesList, @NonNull TextView showAllWorkerServices,
      @NonNull TextView titleDescription, @NonNull TextView tvDescription,
      @NonNull TextView tvWorkerName, @NonNull RecyclerView workExamples,
      @NonNull TextView workerType, @NonNull NestedScrollView workerView) {
    this.rootView = rootView;
    this.descriptionButton = descriptionButton;
    this.ivWs = ivWs;
    this.logo = logo;
    this.logoArea = logoArea;
    this.recordButton = recordButton;
    this.servicesList = servicesList;
    this.showAllWorkerServices = showAllWorkerServices;
    this.titleDescription = titleDescription;
    this.tvDescription = tvDescription;
    this.tvWorkerName = tvWorkerName;
    this.workExamples = workExamples;
    this.workerType = workerType;
    this.workerView = workerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the root stored at bind time; this is the view a fragment hands back as its content.
    return rootView;
  }

  @NonNull
  public static FragmentWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards, so a non-null parent
    // still supplies layout params. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives a single exit for any missing view: each break skips the constructor
    // and falls through to the error, with id still holding the id that failed.
    missingId: {
      id = net.garnetix.fabio.R.id.description_button;
      RelativeLayout descriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (descriptionButton == null) {
        break missingId;
      }

      id = R.id.iv_ws;
      ImageView ivWs = ViewBindings.findChildViewById(rootView, id);
      if (ivWs == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_area;
      RelativeLayout logoArea = ViewBindings.findChildViewById(rootView, id);
      if (logoArea == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.record_button;
      TextView recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.services_list;
      RecyclerView servicesList = ViewBindings.findChildViewById(rootView, id);
      if (servicesList == null) {
        break missingId;
      }

      id = R.id.show_all_worker_services;
      TextView showAllWorkerServices = ViewBindings.findChildViewById(rootView, id);
      if (showAllWorkerServices == null) {
        break missingId;
      }

      id = R.id.title_description;
      TextView titleDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleDescription == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvWorkerName;
      TextView tvWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerName == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.work_examples;
      RecyclerView workExamples = ViewBindings.findChildViewById(rootView, id);
      if (workExamples == null) {
        break missingId;
      }

      id = R.id.worker_type;
      TextView workerType = ViewBindings.findChildViewById(rootView, id);
      if (workerType == null) {
        break missingId;
      }

      // The root needs no lookup. The cast throws ClassCastException if the layout's top view is
      // not a NestedScrollView.
      NestedScrollView workerView = (NestedScrollView) rootView;

      return new FragmentWorkerBinding((NestedScrollView) rootView, descriptionButton, ivWs, logo,
          logoArea, recordButton, servicesList, showAllWorkerServices, titleDescription,
          tvDescription, tvWorkerName, workExamples, workerType, workerView);
    }
    // getResourceName turns the failing id into its resource name for the message. The search
    // stops at the first missing view, so at most one is reported even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
