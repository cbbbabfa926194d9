/*
 * Gives typed access to the views of the message_no_auth_entries layout. inflate builds the views
 * detached, adds them to the parent only when asked and passes the root to bind. bind finds the
 * auth button and pairs it with the root; if the button is absent, it throws a
 * NullPointerException carrying the resource name of the id.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * Holds the views of message_no_auth_entries, shown to a guest on the entries screen. It is
 * included with its own id, so the root is not looked up by id.
 */
public final class MessageNoAuthEntriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView authButton;

  private MessageNoAuthEntriesBinding(@NonNull LinearLayout rootView, @NonNull TextView authButton) {
    this.rootView = rootView;
    this.authButton = authButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageNoAuthEntriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageNoAuthEntriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind needs, while parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.message_no_auth_entries, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageNoAuthEntriesBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, so control reaches the exception with id set to
    // the id that was not found.
    missingId: {
      id = R.id.auth_button;
      TextView authButton = ViewBindings.findChildViewById(rootView, id);
      if (authButton == null) {
        break missingId;
      }
      return new MessageNoAuthEntriesBinding((LinearLayout) rootView, authButton);
    }
    // The resource name, rather than the raw int, makes the failure message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
