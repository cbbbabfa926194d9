/*
 * Holds final references to the list_item_contact_message layout's views: the text and time of a
 * message and a RecyclerView of files. messageLayout is not found by ID; bind reuses the root for
 * it, so getRoot() and messageLayout return the same LinearLayout. The other children are looked
 * up in turn. The first one missing ends binding with a NullPointerException naming it.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemContactMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final RecyclerView rvFiles;

  private ListItemContactMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout messageLayout, @NonNull TextView messageText,
      @NonNull TextView messageTime, @NonNull RecyclerView rvFiles) {
    this.rootView = rootView;
    this.messageLayout = messageLayout;
    this.messageText = messageText;
    this.messageTime = messageTime;
    this.rvFiles = rvFiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemContactMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemContactMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_contact_message, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemContactMessageBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw below. Success returns from inside it.
    missingId: {
      // The root view itself serves as the message layout
      LinearLayout messageLayout = (LinearLayout) rootView;

      // The root cast above runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any ID is checked. The first ID id can hold on failure is
      // message_text.
      id = net.garnetix.fabio.R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // If message_text was found but message_time is missing, id now holds the message_time ID,
      // and that name appears in the exception.
      id = net.garnetix.fabio.R.id.message_time;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.rvFiles;
      RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      // The root is cast again here. Both casts yield the same object, so the constructor stores
      // one view as both rootView and messageLayout.
      return new ListItemContactMessageBinding((LinearLayout) rootView, messageLayout, messageText,
          messageTime, rvFiles);
    }
    // Only reached after a break, with id set to the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
