/*
 * Wraps the views of the fragment_entry_one_time layout in one object that holds typed references
 * to its hint text, its hint area and its times list, so callers read fields instead of repeating
 * lookups. Both inflate overloads end in bind. bind resolves each child by id and requires the
 * root view to be a NestedScrollView. If a child is missing, construction stops with an exception
 * that names its resource.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentEntryOneTimeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final LinearLayout hintArea;

  @NonNull
  public final RecyclerView timesList;

  private FragmentEntryOneTimeBinding(@NonNull NestedScrollView rootView, @NonNull TextView hint,
      @NonNull LinearLayout hintArea, @NonNull RecyclerView timesList) {
    this.rootView = rootView;
    this.hint = hint;
    this.hintArea = hintArea;
    this.timesList = timesList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEntryOneTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller decides later where the root view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntryOneTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false and adds the view by hand. That way root stays the
    // layout's own top view and not the parent, while a non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_entry_one_time, parent, false);
    // Precondition: attachToParent true needs a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntryOneTimeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each break leaves this labeled block and skips the constructor, with id still holding the
    // lookup that failed. For example, a missing times_list leaves id equal to R.id.times_list.
    missingId: {
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.hint_area;
      LinearLayout hintArea = ViewBindings.findChildViewById(rootView, id);
      if (hintArea == null) {
        break missingId;
      }

      id = R.id.times_list;
      RecyclerView timesList = ViewBindings.findChildViewById(rootView, id);
      if (timesList == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a NestedScrollView. Any other root type throws
      // ClassCastException.
      return new FragmentEntryOneTimeBinding((NestedScrollView) rootView, hint, hintArea,
          timesList);
    }
    // getResourceName turns the int id into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
