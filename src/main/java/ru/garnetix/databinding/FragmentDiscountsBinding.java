/*
 * Exposes the fragment_discounts layout under a ConstraintLayout root as four typed child views: a
 * RecyclerView, an ImageView, a RelativeLayout and a TextView. Inflation hands the tree to bind,
 * which checks the four ids in a fixed order and either builds the holder or throws naming the
 * first one not found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentDiscountsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView discountList;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final RelativeLayout message;

  @NonNull
  public final TextView messageText;

  /**
   * Kept private so that bind is the only path in, and it supplies a non-null value for every
   * argument.
   */
  private FragmentDiscountsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView discountList, @NonNull ImageView emptyImage,
      @NonNull RelativeLayout message, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.discountList = discountList;
    this.emptyImage = emptyImage;
    this.message = message;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_discounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountsBinding bind(@NonNull View rootView) {
    int id;
    // A missing required view breaks out to the error below with its id.
    missingId: {
      // Because discount_list is looked up first, it is the one named if it is missing along with
      // any of the others.
      id = net.garnetix.fabio.R.id.discount_list;
      RecyclerView discountList = ViewBindings.findChildViewById(rootView, id);
      if (discountList == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      // Although written fully qualified, this is the same ru.garnetix.R class imported above.
      id = ru.garnetix.R.id.message;
      RelativeLayout message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // This runs only after all four lookups succeed; the cast throws if the layout's root is not
      // a ConstraintLayout.
      return new FragmentDiscountsBinding((ConstraintLayout) rootView, discountList, emptyImage,
          message, messageText);
    }
    // id keeps the value of the lookup that failed, because each step assigns it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
