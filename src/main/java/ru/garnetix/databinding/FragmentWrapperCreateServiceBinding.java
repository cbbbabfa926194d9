/*
 * Binds the layout used to host service creation: a fragment container for the current step, a
 * RecyclerView named progressView and a step area, all under a LinearLayout root. The inflate
 * methods inflate R.layout.fragment_wrapper_create_service and pass the root to bind. bind
 * resolves the three children by id in order and throws on the first one it cannot find.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentWrapperCreateServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final RecyclerView progressView;

  @NonNull
  public final LinearLayout stepArea;

  private FragmentWrapperCreateServiceBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull RecyclerView progressView,
      @NonNull LinearLayout stepArea) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.progressView = progressView;
    this.stepArea = stepArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWrapperCreateServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWrapperCreateServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added if requested, so a given parent still supplies
    // layout params; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_wrapper_create_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWrapperCreateServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each missing view breaks out with id holding its id, which skips construction and leads to
    // the exception below.
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.progress_view;
      RecyclerView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.step_area;
      LinearLayout stepArea = ViewBindings.findChildViewById(rootView, id);
      if (stepArea == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose top view is another type throws
      // ClassCastException here.
      return new FragmentWrapperCreateServiceBinding((LinearLayout) rootView, fragmentContainer,
          progressView, stepArea);
    }
    // Names only the first id that failed, since the lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
