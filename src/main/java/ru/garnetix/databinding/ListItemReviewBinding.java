/*
 * Binds the list_item_review layout, a CardView root with sixteen required children: text views,
 * relative layouts, a RatingBarSvg, a RecyclerView and an ImageView. Callers either inflate the
 * layout through one of the two inflate methods, both of which end in bind, or pass an already
 * inflated root straight to bind. bind looks up each child by ID in a fixed order and stops at the
 * first one that is missing. Only when all sixteen are found does it build the binding, whose
 * public final fields give direct access to the views.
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

public final class ListItemReviewBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts the root to that class; callers reach it only through
   * getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final TextView btnComplaint;

  @NonNull
  public final RelativeLayout iconArea;

  @NonNull
  public final TextView ivDelete;

  @NonNull
  public final RelativeLayout llReviewLayout;

  @NonNull
  public final TextView reviewAnswerDate;

  @NonNull
  public final TextView reviewDate;

  @NonNull
  public final RatingBarSvg reviewRating;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final TextView reviewerName;

  @NonNull
  public final RelativeLayout rlAnswer;

  @NonNull
  public final RelativeLayout rlAnswerContent;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvAnswerTitle;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerShortName;

  /**
   * Private so that every instance comes from bind, which checks each argument for null before
   * calling this.
   */
  private ListItemReviewBinding(@NonNull CardView rootView, @NonNull TextView answerText,
      @NonNull TextView btnComplaint, @NonNull RelativeLayout iconArea,
      @NonNull TextView ivDelete, @NonNull RelativeLayout llReviewLayout,
      @NonNull TextView reviewAnswerDate, @NonNull TextView reviewDate,
      @NonNull RatingBarSvg reviewRating, @NonNull TextView reviewText,
      @NonNull TextView reviewerName, @NonNull RelativeLayout rlAnswer,
      @NonNull RelativeLayout rlAnswerContent, @NonNull RecyclerView rvImages,
      @NonNull TextView tvAnswerTitle, @NonNull ImageView workerIcon,
      @NonNull TextView workerShortName) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.btnComplaint = btnComplaint;
    this.iconArea = iconArea;
    this.ivDelete = ivDelete;
    this.llReviewLayout = llReviewLayout;
    this.reviewAnswerDate = reviewAnswerDate;
    this.reviewDate = reviewDate;
    this.reviewRating = reviewRating;
    this.reviewText = reviewText;
    this.reviewerName = reviewerName;
    this.rlAnswer = rlAnswer;
    this.rlAnswerContent = rlAnswerContent;
    this.rvImages = rvImages;
    this.tvAnswerTitle = tvAnswerTitle;
    this.workerIcon = workerIcon;
    this.workerShortName = workerShortName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the exact view given to bind, whether it was inflated here or by the caller.
    return rootView;
  }

  @NonNull
  public static ListItemReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from one and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here. Attaching is done separately
    // below, because inflating with attach set to true would return the parent rather than the
    // layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.list_item_review, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReviewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the constructor call and
    // falls through to the exception below. Because of this, only the first missing view in lookup
    // order is reported.
    missingId: {
      id = net.garnetix.fabio.R.id.answer_text;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.btnComplaint;
      TextView btnComplaint = ViewBindings.findChildViewById(rootView, id);
      if (btnComplaint == null) {
        break missingId;
      }

      // Four IDs come from the imported R class: this one plus ll_review_layout, rl_answer_content
      // and tv_answer_title. The rest use the fully qualified R class.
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

      id = net.garnetix.fabio.R.id.review_answer_date;
      TextView reviewAnswerDate = ViewBindings.findChildViewById(rootView, id);
      if (reviewAnswerDate == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.review_date;
      TextView reviewDate = ViewBindings.findChildViewById(rootView, id);
      if (reviewDate == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.review_rating;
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

      id = net.garnetix.fabio.R.id.rl_answer;
      RelativeLayout rlAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rlAnswer == null) {
        break missingId;
      }

      id = R.id.rl_answer_content;
      RelativeLayout rlAnswerContent = ViewBindings.findChildViewById(rootView, id);
      if (rlAnswerContent == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tv_answer_title;
      TextView tvAnswerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerTitle == null) {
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

      // The cast to CardView runs only after all sixteen children are found. A root of another
      // type then throws ClassCastException, not the missing-ID exception.
      return new ListItemReviewBinding((CardView) rootView, answerText, btnComplaint, iconArea,
          ivDelete, llReviewLayout, reviewAnswerDate, reviewDate, reviewRating, reviewText,
          reviewerName, rlAnswer, rlAnswerContent, rvImages, tvAnswerTitle, workerIcon,
          workerShortName);
    }
    // Example: if every view up to review_rating is found but review_text is not, id still holds
    // the review_text ID. getResourceName then turns it into a string of the form
    // package:id/review_text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
