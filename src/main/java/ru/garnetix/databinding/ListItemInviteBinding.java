/*
 * Binds the list_item_invite layout, whose root is a CardView holding a LinearLayout and two
 * TextViews. Field names are camel-case forms of the snake-case ids they are found by. Both
 * inflate overloads end in bind. bind checks card_view, invite_button and worker_category in that
 * order, then builds the binding or throws for the first one not found.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

@SuppressWarnings("AndroidUnresolvedRoot")
public final class ListItemInviteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This field holds the LinearLayout with id card_view inside the root. The CardView itself is
   * rootView, reached through getRoot.
   */
  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final TextView inviteButton;

  @NonNull
  public final TextView workerCategory;

  private ListItemInviteBinding(@NonNull CardView rootView, @NonNull LinearLayout cardView,
      @NonNull TextView inviteButton, @NonNull TextView workerCategory) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.inviteButton = inviteButton;
    this.workerCategory = workerCategory;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so bind is handed the row and not parent; attachToParent true
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInviteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The error path reports the resource name, so if this view is missing the message names
      // card_view, not cardView.
      id = R.id.card_view;
      LinearLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.invite_button;
      TextView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.worker_category;
      TextView workerCategory = ViewBindings.findChildViewById(rootView, id);
      if (workerCategory == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null, which the NonNull fields rely on.
      return new ListItemInviteBinding((CardView) rootView, cardView, inviteButton,
          workerCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
