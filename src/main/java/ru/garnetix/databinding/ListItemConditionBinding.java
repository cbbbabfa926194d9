/*
 * Holds final references to the list_item_condition layout's views: a LinearLayoutCompat root
 * holding a RecyclerView and two TextViews. The inflate overloads build the tree and delegate to
 * bind. bind finds each child by ID and throws NullPointerException naming the first one that is
 * absent.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemConditionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvPositions;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle1;

  private ListItemConditionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvPositions, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle1) {
    this.rootView = rootView;
    this.rvPositions = rvPositions;
    this.tvDescription = tvDescription;
    this.tvTitle1 = tvTitle1;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_condition, parent, false);
    // parent must be non-null when attachToParent is true, because the root is added to it here
    // rather than by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemConditionBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so after a break it names the failed lookup.
    missingId: {
      // The lookup order is rvPositions, tvDescription, tvTitle1. If several are absent, only the
      // first one in that order is reported.
      id = net.garnetix.fabio.R.id.rvPositions;
      RecyclerView rvPositions = ViewBindings.findChildViewById(rootView, id);
      if (rvPositions == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A root that is not a
      // LinearLayoutCompat therefore fails with ClassCastException here.
      return new ListItemConditionBinding((LinearLayoutCompat) rootView, rvPositions, tvDescription,
          tvTitle1);
    }
    // Reached only by a break. id then holds the missing child's ID, which is turned into its
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
