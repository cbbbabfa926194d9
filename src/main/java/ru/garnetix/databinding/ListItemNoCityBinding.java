/*
 * Binds the list_item_no_city layout, a LinearLayout root with two required children: a
 * RelativeLayout write button and a message TextView. bind checks the button first, then the
 * message, and throws with the absent id's name if either lookup returns null. inflate only builds
 * the tree before calling bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemNoCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout listItemNoCityWriteButton;

  @NonNull
  public final TextView message;

  private ListItemNoCityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout listItemNoCityWriteButton, @NonNull TextView message) {
    this.rootView = rootView;
    this.listItemNoCityWriteButton = listItemNoCityWriteButton;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNoCityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNoCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_no_city, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNoCityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button id is read from net.garnetix.fabio.R, while the message id below is read from
      // ru.garnetix.R.
      id = net.garnetix.fabio.R.id.list_item_no_city_write_button;
      RelativeLayout listItemNoCityWriteButton = ViewBindings.findChildViewById(rootView, id);
      if (listItemNoCityWriteButton == null) {
        break missingId;
      }

      id = ru.garnetix.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast to LinearLayout matches the root type that getRoot
      // promises.
      return new ListItemNoCityBinding((LinearLayout) rootView, listItemNoCityWriteButton, message);
    }
    // If only the button is absent, id still equals its id here, because the message lookup never
    // ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
