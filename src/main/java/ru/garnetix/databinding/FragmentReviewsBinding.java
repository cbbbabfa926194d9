/*
 * Wraps the reviews layout: a RelativeLayout root with a TextView and a RecyclerView inside. Both
 * inflate overloads inflate the layout detached, optionally add it to the parent, and hand the
 * root to bind. bind looks the two children up by id and throws NullPointerException naming the
 * first one missing.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentReviewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noReviews;

  @NonNull
  public final RelativeLayout reviewsArea;

  @NonNull
  public final RecyclerView rvReviews;

  private FragmentReviewsBinding(@NonNull RelativeLayout rootView, @NonNull TextView noReviews,
      @NonNull RelativeLayout reviewsArea, @NonNull RecyclerView rvReviews) {
    this.rootView = rootView;
    this.noReviews = noReviews;
    this.reviewsArea = reviewsArea;
    this.rvReviews = rvReviews;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root comes back; attaching, if asked, is done by
    // addView on a parent that must be non-null.
    View root = inflater.inflate(R.layout.fragment_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If no_reviews and rvReviews are both missing, the message names no_reviews, whose check runs
   * first.
   */
  @NonNull
  public static FragmentReviewsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = net.garnetix.fabio.R.id.no_reviews;
      TextView noReviews = ViewBindings.findChildViewById(rootView, id);
      if (noReviews == null) {
        break missingId;
      }

      // No lookup: the root itself serves as this area, so it can never be reported missing, and
      // getRoot and reviewsArea return the same object.
      RelativeLayout reviewsArea = (RelativeLayout) rootView;

      id = net.garnetix.fabio.R.id.rvReviews;
      RecyclerView rvReviews = ViewBindings.findChildViewById(rootView, id);
      if (rvReviews == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as reviewsArea.
      return new FragmentReviewsBinding((RelativeLayout) rootView, noReviews, reviewsArea,
          rvReviews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
