/*
 * Wraps an inflated grid item layout that has a LinearLayout root and one required ImageView
 * child, exposing that child as a typed field. Inflation and binding follow one path: each inflate
 * overload inflates the layout and then hands the root to bind, which finds the child or throws.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class GridviewItemIndividualWorksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView example;

  private GridviewItemIndividualWorksBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView example) {
    this.rootView = rootView;
    this.example = example;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewItemIndividualWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewItemIndividualWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent, but it is attached only when attachToParent is
    // true. In that case parent must not be null.
    View root = inflater.inflate(R.layout.gridview_item_individual_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewItemIndividualWorksBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing ID is reported.
    int id;
    // If the child lookup returns null, the break jumps past the return. The code after the block
    // then turns the ID stored in id into a resource name for the exception message.
    missingId: {
      id = net.garnetix.fabio.R.id.example;
      ImageView example = ViewBindings.findChildViewById(rootView, id);
      if (example == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout, or this cast throws ClassCastException before
      // any binding is returned.
      return new GridviewItemIndividualWorksBinding((LinearLayout) rootView, example);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
