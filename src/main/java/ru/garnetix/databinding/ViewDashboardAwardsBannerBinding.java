/*
 * Inflates or binds view_dashboard_awards_banner, finding five child views under a FrameLayout
 * root and keeping them in final fields. inflate builds the view tree and hands it to bind. bind
 * sets id before each lookup, so when one fails, the shared id still holds that view's id and the
 * thrown message names it. The constructor runs only after all five lookups return non-null.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * Holds the views of view_dashboard_awards_banner: a background image under llAwards, which holds
 * the icon, header and body of the awards banner.
 */
public final class ViewDashboardAwardsBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llAwards;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvHeader;

  private ViewDashboardAwardsBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBackground, @NonNull ImageView ivIcon, @NonNull LinearLayout llAwards, @NonNull TextView tvBody, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivIcon = ivIcon;
    this.llAwards = llAwards;
    this.tvBody = tvBody;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardAwardsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardAwardsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params without adding
    // it; the explicit addView then attaches it once when asked.
    View root = inflater.inflate(R.layout.view_dashboard_awards_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardAwardsBannerBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view, whose id is then reported.
    int id;
    missingId: {
      // Order matters only for the message: if both ivBackground and ivIcon are absent, the error
      // names ivBackground, the first one checked.
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // Each lookup starts at the root, so tvBody and tvHeader are found wherever they sit under
      // it, inside llAwards or not.
      id = R.id.llAwards;
      LinearLayout llAwards = ViewBindings.findChildViewById(rootView, id);
      if (llAwards == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }
      // A root of any type other than FrameLayout fails this cast with ClassCastException.
      return new ViewDashboardAwardsBannerBinding((FrameLayout) rootView, ivBackground, ivIcon, llAwards, tvBody, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
