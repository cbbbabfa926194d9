/*
 * Holds typed references to the views of the new-review layout, whose root is a NestedScrollView.
 * Both inflate overloads end in bind, and a caller with an already inflated root can call bind
 * directly. bind looks up the seven child views by id in a fixed order and throws
 * NullPointerException naming the first id it cannot find, so a binding object exists only when
 * every view is present. The fields are final, so the references never change after construction.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.migration.common.RatingBarSvg;

public final class FragmentNewReviewBinding implements ViewBinding {
  /**
   * Kept private, unlike the child views, so callers reach the root only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView imagesList;

  @NonNull
  public final ImageView ivAddIcon;

  @NonNull
  public final RatingBarSvg ratingBar;

  @NonNull
  public final TextView remain;

  @NonNull
  public final EditText reviewEdit;

  @NonNull
  public final LinearLayout reviewLayout;

  @NonNull
  public final TextView sendButton;

  /**
   * Private, so an instance is built only by bind after every required view was found; the
   * references are stored without further checks.
   */
  private FragmentNewReviewBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView imagesList, @NonNull ImageView ivAddIcon,
      @NonNull RatingBarSvg ratingBar, @NonNull TextView remain, @NonNull EditText reviewEdit,
      @NonNull LinearLayout reviewLayout, @NonNull TextView sendButton) {
    this.rootView = rootView;
    this.imagesList = imagesList;
    this.ivAddIcon = ivAddIcon;
    this.ratingBar = ratingBar;
    this.remain = remain;
    this.reviewEdit = reviewEdit;
    this.reviewLayout = reviewLayout;
    this.sendButton = sendButton;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to build the root's layout params from, and the
   * root stays detached for the caller to add.
   */
  @NonNull
  public static FragmentNewReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent; attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.fragment_new_review, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which id is reported when several views are missing: if rating_bar
   * and send_button are both absent, the exception names rating_bar because its check runs first.
   */
  @NonNull
  public static FragmentNewReviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so after a break id still holds the one that failed.
    missingId: {
      id = net.garnetix.fabio.R.id.images_list;
      RecyclerView imagesList = ViewBindings.findChildViewById(rootView, id);
      if (imagesList == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.ivAddIcon;
      ImageView ivAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddIcon == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.rating_bar;
      RatingBarSvg ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.remain;
      TextView remain = ViewBindings.findChildViewById(rootView, id);
      if (remain == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.review_edit;
      EditText reviewEdit = ViewBindings.findChildViewById(rootView, id);
      if (reviewEdit == null) {
        break missingId;
      }

      // This id is read from this package's R class while the other six come from a different
      // package's R class; all are searched in the same view tree.
      id = R.id.review_layout;
      LinearLayout reviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewLayout == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.send_button;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView fails here with ClassCastException instead of the
      // NullPointerException below.
      return new FragmentNewReviewBinding((NestedScrollView) rootView, imagesList, ivAddIcon,
          ratingBar, remain, reviewEdit, reviewLayout, sendButton);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
