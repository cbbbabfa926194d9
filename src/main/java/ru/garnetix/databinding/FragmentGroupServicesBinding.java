/*
 * Binds the fragment_group_services layout by turning the inflated root into an object whose final
 * fields point at the five required children, found by id below the root. inflate delegates to
 * bind, which either returns a complete binding or throws a NullPointerException with the name of
 * the first missing id. The private constructor only stores what bind found, and getRoot hands
 * back the LinearLayout root that the hosting fragment should display.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * Holds the views of fragment_group_services: the day and filter strips, the list of group
 * services and the empty-list message with its reset button.
 */
public final class FragmentGroupServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final TextView resetFilters;

  @NonNull
  public final RecyclerView rvCalendarDays;

  @NonNull
  public final RecyclerView rvFilterTags;

  @NonNull
  public final RecyclerView rvGroupServices;

  /**
   * Reached only from bind, so each view passed in is already known to be non-null.
   */
  private FragmentGroupServicesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyList, @NonNull TextView resetFilters, @NonNull RecyclerView rvCalendarDays, @NonNull RecyclerView rvFilterTags, @NonNull RecyclerView rvGroupServices) {
    this.rootView = rootView;
    this.emptyList = emptyList;
    this.resetFilters = resetFilters;
    this.rvCalendarDays = rvCalendarDays;
    this.rvFilterTags = rvFilterTags;
    this.rvGroupServices = rvGroupServices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false in this call; the parent only supplies layout parameters, and
    // attaching is left to the branch below.
    View root = inflater.inflate(R.layout.fragment_group_services, parent, false);
    if (attachToParent) {
      // Needs a non-null parent: attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupServicesBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.emptyList;
      LinearLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.resetFilters;
      TextView resetFilters = ViewBindings.findChildViewById(rootView, id);
      if (resetFilters == null) {
        break missingId;
      }

      id = R.id.rvCalendarDays;
      RecyclerView rvCalendarDays = ViewBindings.findChildViewById(rootView, id);
      if (rvCalendarDays == null) {
        break missingId;
      }

      id = R.id.rvFilterTags;
      RecyclerView rvFilterTags = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterTags == null) {
        break missingId;
      }

      id = R.id.rvGroupServices;
      RecyclerView rvGroupServices = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupServices == null) {
        break missingId;
      }
      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentGroupServicesBinding((LinearLayout) rootView, emptyList, resetFilters, rvCalendarDays, rvFilterTags, rvGroupServices);
    }
    // Reached only by a break, when id holds the lookup that returned null, e.g. R.id.rvFilterTags
    // if emptyList, resetFilters and rvCalendarDays were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
