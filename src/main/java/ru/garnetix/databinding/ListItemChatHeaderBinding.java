/*
 * Binds the chat header list item, a RelativeLayout holding a single date text view, and fails at
 * once if that view is absent.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * Fields are final and set once in the private constructor, so a binding always refers to the view
 * tree it was created from.
 */
public final class ListItemChatHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headerDate;

  private ListItemChatHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView headerDate) {
    this.rootView = rootView;
    this.headerDate = headerDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout call itself never attaches; attachToParent is applied only after inflation, by
    // addView.
    View root = inflater.inflate(R.layout.list_item_chat_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, the labeled block serves only to send a miss to the shared
      // exception path below.
      id = net.garnetix.fabio.R.id.header_date;
      TextView headerDate = ViewBindings.findChildViewById(rootView, id);
      if (headerDate == null) {
        break missingId;
      }

      return new ListItemChatHeaderBinding((RelativeLayout) rootView, headerDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate get no compile-time signal
    // of this failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
