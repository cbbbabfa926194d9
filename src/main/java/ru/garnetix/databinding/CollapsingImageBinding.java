/*
 * Gives typed access to the views of the collapsing_image layout, whose root must be a
 * RelativeLayout. Both inflate overloads inflate the layout, optionally add it to a parent, and
 * then call bind. bind resolves each view by id under the root, stops at the first lookup that
 * returns null and throws a NullPointerException carrying that id's resource name; only when every
 * view is found does it build the binding. containerCollapsing is not looked up but taken from the
 * root itself, so it and getRoot return the same object.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class CollapsingImageBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to containerCollapsing.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * Filled by casting the root in bind rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout containerCollapsing;

  @NonNull
  public final EditText etCatalogSearch;

  @NonNull
  public final ImageView menuMapCatalog;

  @NonNull
  public final CardView nameArea;

  @NonNull
  public final RelativeLayout rlCity;

  @NonNull
  public final TextView titleDashboard;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final RelativeLayout viewDashboardContent;

  /**
   * Only reachable through bind, after every view argument has passed its null check.
   */
  private CollapsingImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull RelativeLayout containerCollapsing,
      @NonNull EditText etCatalogSearch, @NonNull ImageView menuMapCatalog,
      @NonNull CardView nameArea, @NonNull RelativeLayout rlCity, @NonNull TextView titleDashboard,
      @NonNull TextView tvCity, @NonNull RelativeLayout viewDashboardContent) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.containerCollapsing = containerCollapsing;
    this.etCatalogSearch = etCatalogSearch;
    this.menuMapCatalog = menuMapCatalog;
    this.nameArea = nameArea;
    this.rlCity = rlCity;
    this.titleDashboard = titleDashboard;
    this.tvCity = tvCity;
    this.viewDashboardContent = viewDashboardContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching separately lets parent supply layout params without the
    // inflater adding the view.
    View root = inflater.inflate(R.layout.collapsing_image, parent, false);
    // Throws if attachToParent is true but parent is null. The view is added before bind runs, so
    // it stays attached if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a RelativeLayout passes the background_image lookup and then fails with
   * ClassCastException at the containerCollapsing cast.
   */
  @NonNull
  public static CollapsingImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // No id is set before this cast, so a failure here is a ClassCastException, not a
      // missing-view report.
      RelativeLayout containerCollapsing = (RelativeLayout) rootView;

      id = net.garnetix.fabio.R.id.etCatalogSearch;
      EditText etCatalogSearch = ViewBindings.findChildViewById(rootView, id);
      if (etCatalogSearch == null) {
        break missingId;
      }

      id = R.id.menuMapCatalog;
      ImageView menuMapCatalog = ViewBindings.findChildViewById(rootView, id);
      if (menuMapCatalog == null) {
        break missingId;
      }

      id = R.id.name_area;
      CardView nameArea = ViewBindings.findChildViewById(rootView, id);
      if (nameArea == null) {
        break missingId;
      }

      id = R.id.rlCity;
      RelativeLayout rlCity = ViewBindings.findChildViewById(rootView, id);
      if (rlCity == null) {
        break missingId;
      }

      id = R.id.titleDashboard;
      TextView titleDashboard = ViewBindings.findChildViewById(rootView, id);
      if (titleDashboard == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.viewDashboardContent;
      RelativeLayout viewDashboardContent = ViewBindings.findChildViewById(rootView, id);
      if (viewDashboardContent == null) {
        break missingId;
      }

      return new CollapsingImageBinding((RelativeLayout) rootView, backgroundImage,
          containerCollapsing, etCatalogSearch, menuMapCatalog, nameArea, rlCity, titleDashboard,
          tvCity, viewDashboardContent);
    }
    // Converts the int id left by the failed lookup into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
