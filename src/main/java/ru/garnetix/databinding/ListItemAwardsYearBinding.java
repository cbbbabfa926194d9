/*
 * Provides one list_item_awards_year row as a binding whose final fields reference the year,
 * rating, count and separator views. inflate builds the row from the layout and delegates to bind,
 * which looks up the four ids below the root in a fixed order. The first id not found is reported
 * through a NullPointerException; otherwise the private constructor stores all four views.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * Holds the views of one row of list_item_awards_year: a separator above the row, the year, the
 * rating and the count of awards.
 */
public final class ListItemAwardsYearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvYear;

  /**
   * A plain View, so only generic View properties such as visibility can be changed without a
   * cast.
   */
  @NonNull
  public final View vSeparator;

  private ListItemAwardsYearBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCount, @NonNull TextView tvRating, @NonNull TextView tvYear, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvRating = tvRating;
    this.tvYear = tvYear;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAwardsYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAwardsYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the branch below attaches the row only when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_awards_year, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAwardsYearBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }
      // Fails with ClassCastException unless the row's root is a LinearLayout.
      return new ListItemAwardsYearBinding((LinearLayout) rootView, tvCount, tvRating, tvYear, vSeparator);
    }
    // If tvCount, tvRating and tvYear were found but vSeparator was not, id is R.id.vSeparator at
    // this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
