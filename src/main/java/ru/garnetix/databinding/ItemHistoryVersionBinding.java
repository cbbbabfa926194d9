/*
 * Binds a version history card with a CardView root. It gives typed access to an update button
 * card, a new-version icon, a header layout, several version text views and an ExpandableTextView
 * description. Both inflate overloads lead to bind. bind looks up the children one by one, treats
 * the root itself as cvUpdateVersion, and builds the binding only when every lookup succeeds;
 * otherwise it throws naming the first missing ID.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.migration.common.htmltextview.ExpandableTextView;

public final class ItemHistoryVersionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnUpdate;

  @NonNull
  public final CardView cvUpdateVersion;

  @NonNull
  public final ImageView ivNewVersion;

  @NonNull
  public final LinearLayout layoutHead;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final ExpandableTextView tvDescription;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvVersionAccessAlert;

  @NonNull
  public final TextView tvVersionDate;

  @NonNull
  public final TextView tvVersionName;

  private ItemHistoryVersionBinding(@NonNull CardView rootView, @NonNull CardView btnUpdate,
      @NonNull CardView cvUpdateVersion, @NonNull ImageView ivNewVersion,
      @NonNull LinearLayout layoutHead, @NonNull TextView tvCurrentVersion,
      @NonNull ExpandableTextView tvDescription, @NonNull TextView tvMore,
      @NonNull TextView tvVersionAccessAlert, @NonNull TextView tvVersionDate,
      @NonNull TextView tvVersionName) {
    // Each constructor argument is stored as given, so field values depend entirely on the
    // argument order used in bind.
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.cvUpdateVersion = cvUpdateVersion;
    this.ivNewVersion = ivNewVersion;
    this.layoutHead = layoutHead;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvDescription = tvDescription;
    this.tvMore = tvMore;
    this.tvVersionAccessAlert = tvVersionAccessAlert;
    this.tvVersionDate = tvVersionDate;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout params from parent without attaching. Attachment is done below
    // only on request, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_history_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryVersionBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing ID is reported.
    int id;
    // Lookups run in a fixed order, starting with btnUpdate, and the first null result breaks out
    // to the throw. For example, if btnUpdate is found but ivNewVersion is not, id holds the
    // ivNewVersion ID and the exception names it.
    missingId: {
      id = net.garnetix.fabio.R.id.btnUpdate;
      CardView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      // cvUpdateVersion is not looked up among the children; it is the root cast to CardView. It
      // therefore refers to the same object as rootView, and a root that is not a CardView throws
      // ClassCastException here, after btnUpdate has already been found.
      CardView cvUpdateVersion = (CardView) rootView;

      id = net.garnetix.fabio.R.id.ivNewVersion;
      ImageView ivNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (ivNewVersion == null) {
        break missingId;
      }

      // This lookup may fail only after btnUpdate and ivNewVersion have both been found, because
      // each earlier failure breaks out first.
      id = R.id.layoutHead;
      LinearLayout layoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHead == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvCurrentVersion;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvDescription;
      // The lookup is typed to ExpandableTextView. A view with this ID but of another type would
      // fail the assignment at runtime rather than return null.
      ExpandableTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvVersionAccessAlert;
      TextView tvVersionAccessAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionAccessAlert == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvVersionDate;
      TextView tvVersionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionDate == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvVersionName;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Swapping two TextView
      // arguments would compile but put views in the wrong fields.
      return new ItemHistoryVersionBinding((CardView) rootView, btnUpdate, cvUpdateVersion,
          ivNewVersion, layoutHead, tvCurrentVersion, tvDescription, tvMore, tvVersionAccessAlert,
          tvVersionDate, tvVersionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
