/*
 * Binds the list_item_review_1 layout, a CardView root with eleven required children: six
 * TextViews, two RelativeLayouts, a RatingBarSvg, a RecyclerView and an ImageView. inflate builds
 * the tree and passes it to bind. bind finds every child by id in field declaration order and
 * hands them to the private constructor. If a lookup returns null, bind stops there and throws a
 * NullPointerException carrying that id's resource name, so a returned binding always has all
 * eleven fields set.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.migration.common.RatingBarSvg;

public final class ListItemReview1Binding implements ViewBinding {
  /**
   * The CardView passed to bind; getRoot returns this same object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnComplaint;

  @NonNull
  public final RelativeLayout iconArea;

  /**
   * Typed as TextView, matching what bind looks up under iv_delete.
   */
  @NonNull
  public final TextView ivDelete;

  @NonNull
  public final RelativeLayout llReviewLayout;

  @NonNull
  public final TextView reviewDate;

  @NonNull
  public final RatingBarSvg reviewRating;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final TextView reviewerName;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerShortName;

  private ListItemReview1Binding(@NonNull CardView rootView, @NonNull TextView btnComplaint,
      @NonNull RelativeLayout iconArea, @NonNull TextView ivDelete,
      @NonNull RelativeLayout llReviewLayout, @NonNull TextView reviewDate,
      @NonNull RatingBarSvg reviewRating, @NonNull TextView reviewText,
      @NonNull TextView reviewerName, @NonNull RecyclerView rvImages,
      @NonNull ImageView workerIcon, @NonNull TextView workerShortName) {
    this.rootView = rootView;
    this.btnComplaint = btnComplaint;
    this.iconArea = iconArea;
    this.ivDelete = ivDelete;
    this.llReviewLayout = llReviewLayout;
    this.reviewDate = reviewDate;
    this.reviewRating = reviewRating;
    this.reviewText = reviewText;
    this.reviewerName = reviewerName;
    this.rvImages = rvImages;
    this.workerIcon = workerIcon;
    this.workerShortName = workerShortName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemReview1Binding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemReview1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the card, not the parent; any attaching is
    // done afterwards by addView.
    View root = inflater.inflate(R.layout.list_item_review_1, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReview1Binding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the code after the block can report it.
    int id;
    missingId: {
      id = net.garnetix.fabio.R.id.btnComplaint;
      TextView btnComplaint = ViewBindings.findChildViewById(rootView, id);
      if (btnComplaint == null) {
        break missingId;
      }

      // icon_area and ll_review_layout use ru.garnetix.R; the other nine ids here use
      // net.garnetix.fabio.R.
      id = R.id.icon_area;
      RelativeLayout iconArea = ViewBindings.findChildViewById(rootView, id);
      if (iconArea == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.iv_delete;
      TextView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_review_layout;
      RelativeLayout llReviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (llReviewLayout == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.review_date;
      TextView reviewDate = ViewBindings.findChildViewById(rootView, id);
      if (reviewDate == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.review_rating;
      // The generic lookup is assigned to RatingBarSvg, so a view of another type under this id
      // throws ClassCastException here rather than reaching the null check.
      RatingBarSvg reviewRating = ViewBindings.findChildViewById(rootView, id);
      if (reviewRating == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.review_text;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.reviewer_name;
      TextView reviewerName = ViewBindings.findChildViewById(rootView, id);
      if (reviewerName == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.worker_icon;
      ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
      if (workerIcon == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.worker_short_name;
      TextView workerShortName = ViewBindings.findChildViewById(rootView, id);
      if (workerShortName == null) {
        break missingId;
      }

      // Runs only after all eleven non-null checks pass. The CardView cast comes last, so an
      // absent child is reported before a wrong root type.
      return new ListItemReview1Binding((CardView) rootView, btnComplaint, iconArea, ivDelete,
          llReviewLayout, reviewDate, reviewRating, reviewText, reviewerName, rvImages, workerIcon,
          workerShortName);
    }
    // Example: a tree with every child except rv_images leaves id at rv_images's id. workerIcon
    // and workerShortName are never looked up, and the message names rv_images.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
