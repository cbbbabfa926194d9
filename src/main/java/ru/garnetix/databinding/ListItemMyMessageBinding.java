/*
 * Binds the list_item_my_message layout, whose root is a RelativeLayout, and exposes six of its
 * children as fields. inflate creates the tree and passes it to bind. bind finds each child by id
 * in a set order and either constructs the binding or throws with the name of the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemMyMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView errorView;

  @NonNull
  public final RelativeLayout messageLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final RecyclerView rvFiles;

  @NonNull
  public final TextView userName;

  private ListItemMyMessageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView errorView,
      @NonNull RelativeLayout messageLayout, @NonNull TextView messageText,
      @NonNull TextView messageTime, @NonNull RecyclerView rvFiles, @NonNull TextView userName) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.messageLayout = messageLayout;
    this.messageText = messageText;
    this.messageTime = messageTime;
    this.rvFiles = rvFiles;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and does not attach, leaving placement to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false in the inflater call so the returned view is the item root.
    // Attaching, when asked for, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_my_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMyMessageBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it identifies which view was absent.
    int id;
    missingId: {
      // All six ids here come from net.garnetix.fabio.R; a null from any lookup jumps past the
      // constructor call to the throw below.
      id = net.garnetix.fabio.R.id.error_view;
      ImageView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.message_layout;
      RelativeLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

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

      id = net.garnetix.fabio.R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast succeeds only if the inflated root really is a RelativeLayout.
      return new ListItemMyMessageBinding((RelativeLayout) rootView, errorView, messageLayout,
          messageText, messageTime, rvFiles, userName);
    }
    // Example: with error_view, message_layout and message_text present but message_time absent,
    // the break leaves id at message_time's id, and the thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
