/*
 * Gives typed access to the fragment_example_list layout: two text views, a linear container and a
 * RecyclerView, all under a RelativeLayout root. inflate builds the view tree and passes it to
 * bind. bind looks up the four children by id in a fixed order and builds the binding only when
 * all of them exist. Otherwise it throws with the resource name of the first absent view.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentExampleListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deatailed;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout messageView;

  @NonNull
  public final RecyclerView rvExamples;

  private FragmentExampleListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView deatailed, @NonNull TextView message, @NonNull LinearLayout messageView,
      @NonNull RecyclerView rvExamples) {
    this.rootView = rootView;
    this.deatailed = deatailed;
    this.message = message;
    this.messageView = messageView;
    this.rvExamples = rvExamples;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExampleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that makes an unattached root, with no parent and no adding.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExampleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the layout's own root. The optional
    // addView below then attaches it by hand.
    View root = inflater.inflate(R.layout.fragment_example_list, parent, false);
    // When this flag is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExampleListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The lookups run in declaration order. The first null one breaks out of the block with id set
    // to that view's id, for example R.id.message_view when only that container is absent.
    missingId: {
      id = R.id.deatailed;
      TextView deatailed = ViewBindings.findChildViewById(rootView, id);
      if (deatailed == null) {
        break missingId;
      }

      id = ru.garnetix.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_view;
      LinearLayout messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.rvExamples;
      RecyclerView rvExamples = ViewBindings.findChildViewById(rootView, id);
      if (rvExamples == null) {
        break missingId;
      }

      // Casting to RelativeLayout fails with ClassCastException if the view passed in has a
      // different type.
      return new FragmentExampleListBinding((RelativeLayout) rootView, deatailed, message,
          messageView, rvExamples);
    }
    // Converts the numeric id into its full resource name so the exception text identifies the
    // layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
