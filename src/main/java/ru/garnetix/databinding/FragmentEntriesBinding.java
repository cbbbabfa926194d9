/*
 * Binds fragment_entries, a RelativeLayout root holding a RecyclerView and an included layout that
 * gets its own MessageEmptyEntriesBinding. bind first finds the list, then finds the include's
 * root and passes it to the nested binding. A holder is returned only when both views are present;
 * otherwise the missing id is named in the exception.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentEntriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView futureVisitList;

  /**
   * This is a nested binding rather than a raw view, so the included layout's children are reached
   * through its fields.
   */
  @NonNull
  public final MessageEmptyEntriesBinding noEntries;

  private FragmentEntriesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView futureVisitList, @NonNull MessageEmptyEntriesBinding noEntries) {
    this.rootView = rootView;
    this.futureVisitList = futureVisitList;
    this.noEntries = noEntries;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEntriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params; the separate attach below requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_entries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntriesBinding bind(@NonNull View rootView) {
    int id;
    // A missing required view breaks out to the error below with its id.
    missingId: {
      id = net.garnetix.fabio.R.id.future_visit_list;
      RecyclerView futureVisitList = ViewBindings.findChildViewById(rootView, id);
      if (futureVisitList == null) {
        break missingId;
      }

      id = R.id.no_entries;
      // Looked up as a plain View because the nested binding decides the type of the included
      // layout's root.
      View noEntries = ViewBindings.findChildViewById(rootView, id);
      if (noEntries == null) {
        break missingId;
      }
      // This runs only after the null check, so the nested bind never receives null. Failures
      // inside it do not pass through this method's break.
      MessageEmptyEntriesBinding binding_noEntries = MessageEmptyEntriesBinding.bind(noEntries);

      return new FragmentEntriesBinding((RelativeLayout) rootView, futureVisitList,
          binding_noEntries);
    }
    // id holds whichever of the two lookups failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
