/*
 * Binds the dialog_complaint layout: a NestedScrollView root with two ConstraintLayout controls,
 * btnReview and btnUser, and a tvTitle TextView. inflate creates the tree detached and attaches it
 * on request. bind then finds the three children in order and returns a populated instance, or
 * throws a NullPointerException naming the first missing id.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class DialogComplaintBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as ConstraintLayout; both controls are required, so bind fails if either id is absent
   * from the layout.
   */
  @NonNull
  public final ConstraintLayout btnReview;

  @NonNull
  public final ConstraintLayout btnUser;

  @NonNull
  public final TextView tvTitle;

  private DialogComplaintBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout btnReview, @NonNull ConstraintLayout btnUser,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnReview = btnReview;
    this.btnUser = btnUser;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is done by addView, so the
    // NestedScrollView root is what bind receives.
    View root = inflater.inflate(R.layout.dialog_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComplaintBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // All three ids come from net.garnetix.fabio.R; the search matches them by integer value
      // against the inflated views.
      id = net.garnetix.fabio.R.id.btnReview;
      ConstraintLayout btnReview = ViewBindings.findChildViewById(rootView, id);
      if (btnReview == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.btnUser;
      ConstraintLayout btnUser = ViewBindings.findChildViewById(rootView, id);
      if (btnUser == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a NestedScrollView for the
      // cast.
      return new DialogComplaintBinding((NestedScrollView) rootView, btnReview, btnUser, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
