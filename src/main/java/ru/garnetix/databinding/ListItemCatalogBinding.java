/*
 * Binds one list_item_catalog row and exposes its thirteen child views through typed final fields,
 * among them the project's own AutoScrollViewPager and SegmentedProgressBar. inflate creates the
 * row from the layout and hands the root to bind, which looks up each child by id below the root
 * in declaration order. All thirteen are required: the first one not found stops the lookups and
 * is named in a NullPointerException, so a returned binding has no null field. The root is a
 * ConstraintLayout, and getRoot returns it for use as the item view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.migration.common.pager.AutoScrollViewPager;
import ru.garnetix.migration.common.pager.progress.SegmentedProgressBar;

import ru.garnetix.R;

/**
 * Holds the views of one catalog company, list_item_catalog. VIP rows show the logo over a
 * background image or over the auto-scrolling slideshow with its segmented progress bar.
 */
public final class ListItemCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final AutoScrollViewPager autoScroll;

  /**
   * Plain View; without a cast only generic properties such as visibility or alpha are reachable.
   */
  @NonNull
  public final View darkLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivAwards;

  @NonNull
  public final ImageView ivAwards2;

  @NonNull
  public final ImageView ivIconVip;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final SegmentedProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlCompanyInfo;

  @NonNull
  public final TextView tvRating;

  /**
   * Private; bind is the only caller and passes views it has checked.
   */
  private ListItemCatalogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address, @NonNull AutoScrollViewPager autoScroll, @NonNull View darkLayout, @NonNull ImageView icon, @NonNull ImageView ivAwards, @NonNull ImageView ivAwards2, @NonNull ImageView ivIconVip, @NonNull ImageView ivVip, @NonNull ImageView logo, @NonNull TextView name, @NonNull SegmentedProgressBar progressBar, @NonNull RelativeLayout rlCompanyInfo, @NonNull TextView tvRating) {
    this.rootView = rootView;
    this.address = address;
    this.autoScroll = autoScroll;
    this.darkLayout = darkLayout;
    this.icon = icon;
    this.ivAwards = ivAwards;
    this.ivAwards2 = ivAwards2;
    this.ivIconVip = ivIconVip;
    this.ivVip = ivVip;
    this.logo = logo;
    this.name = name;
    this.progressBar = progressBar;
    this.rlCompanyInfo = rlCompanyInfo;
    this.tvRating = tvRating;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout parameters; attaching is done by the branch below if
    // requested.
    View root = inflater.inflate(R.layout.list_item_catalog, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCatalogBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      // The generic lookup result is cast to AutoScrollViewPager by assignment, so a view of
      // another class under this id throws ClassCastException rather than reaching the null check.
      id = R.id.autoScroll;
      AutoScrollViewPager autoScroll = ViewBindings.findChildViewById(rootView, id);
      if (autoScroll == null) {
        break missingId;
      }

      id = R.id.darkLayout;
      View darkLayout = ViewBindings.findChildViewById(rootView, id);
      if (darkLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivAwards;
      ImageView ivAwards = ViewBindings.findChildViewById(rootView, id);
      if (ivAwards == null) {
        break missingId;
      }

      id = R.id.ivAwards2;
      ImageView ivAwards2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAwards2 == null) {
        break missingId;
      }

      id = R.id.ivIconVip;
      ImageView ivIconVip = ViewBindings.findChildViewById(rootView, id);
      if (ivIconVip == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Same rule as for autoScroll: the view under R.id.progressBar must be a
      // SegmentedProgressBar or the assignment throws ClassCastException.
      id = R.id.progressBar;
      SegmentedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlCompanyInfo;
      RelativeLayout rlCompanyInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlCompanyInfo == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ListItemCatalogBinding((ConstraintLayout) rootView, address, autoScroll, darkLayout, icon, ivAwards, ivAwards2, ivIconVip, ivVip, logo, name, progressBar, rlCompanyInfo, tvRating);
    }
    // If twelve lookups succeed and only tvRating is missing, id is R.id.tvRating, and the message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
