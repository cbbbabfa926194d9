/*
 * Binds the message_no_city layout: a LinearLayout root, a write-button area and a message text.
 * bind finds the two children by id and reuses the root itself as noCity, so noCity and getRoot
 * return the same object.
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

public final class MessageNoCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout messageNoCityWriteButton;

  @NonNull
  public final LinearLayout noCity;

  @NonNull
  public final TextView noCityMessage;

  private MessageNoCityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout messageNoCityWriteButton, @NonNull LinearLayout noCity,
      @NonNull TextView noCityMessage) {
    this.rootView = rootView;
    this.messageNoCityWriteButton = messageNoCityWriteButton;
    this.noCity = noCity;
    this.noCityMessage = noCityMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageNoCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout attributes that depend on a parent's params are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageNoCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching goes through addView below. This
    // means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.message_no_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageNoCityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = net.garnetix.fabio.R.id.message_no_city_write_button;
      RelativeLayout messageNoCityWriteButton = ViewBindings.findChildViewById(rootView, id);
      if (messageNoCityWriteButton == null) {
        break missingId;
      }

      // noCity is the root itself rather than a child lookup, so id is not updated at this step.
      // The cast throws ClassCastException if the root is not a LinearLayout, before noCityMessage
      // is ever checked.
      LinearLayout noCity = (LinearLayout) rootView;

      id = net.garnetix.fabio.R.id.no_city_message;
      TextView noCityMessage = ViewBindings.findChildViewById(rootView, id);
      if (noCityMessage == null) {
        break missingId;
      }

      // rootView and noCity refer to one view, so a change made through either field is seen
      // through the other.
      return new MessageNoCityBinding((LinearLayout) rootView, messageNoCityWriteButton, noCity,
          noCityMessage);
    }
    // If no_city_message is missing, id holds its value, because the noCity step never reassigned
    // id. The message therefore names the right view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
