/*
 * Binds the list_item_entry_filter_tag layout, a CardView holding one TextView, to typed fields.
 * bind treats the root itself as the cardView field and looks up only tvTag, so the single
 * possible lookup failure is a missing tvTag, reported by resource name in a NullPointerException.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemEntryFilterTagBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView tvTag;

  private ListItemEntryFilterTagBinding(@NonNull CardView rootView,
      @NonNull CardView cardView, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEntryFilterTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEntryFilterTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_entry_filter_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEntryFilterTagBinding bind(@NonNull View rootView) {
    // The root is cast first, so a non-CardView root fails with ClassCastException before the
    // tvTag lookup; the cardView field and getRoot return the same object.
    CardView cardView = (CardView) rootView;

    int id = net.garnetix.fabio.R.id.tvTag;
    TextView tvTag = ViewBindings.findChildViewById(rootView, id);
    // With only one lookup there is no labeled block; the id is reported directly.
    if (tvTag == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ListItemEntryFilterTagBinding((CardView) rootView, cardView, tvTag);
  }
}
