/*
 * Holds typed references to the five required children of the chat add-file list item: a body
 * container, a RatioImageView preview, a checkbox image and two text views. inflate builds the
 * view tree from list_item_chat_add_file and hands its root to bind. bind can also be called on
 * its own with a root inflated elsewhere, and that root must be a RelativeLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.view.RatioImageView;

public final class ListItemChatAddFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final RatioImageView example;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView typeAndSize;

  private ListItemChatAddFileBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout body, @NonNull RatioImageView example,
      @NonNull ImageView ivCheckbox, @NonNull TextView name, @NonNull TextView typeAndSize) {
    this.rootView = rootView;
    this.body = body;
    this.example = example;
    this.ivCheckbox = ivCheckbox;
    this.name = name;
    this.typeAndSize = typeAndSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatAddFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatAddFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false gives the root the parent's layout parameters
    // without adding it; the addView that follows does the attaching only when it is asked for.
    View root = inflater.inflate(R.layout.list_item_chat_add_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatAddFileBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in field order and stop at the first miss, so only the first absent
    // view is named even when several are absent.
    missingId: {
      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // The IDs for example, ivCheckbox and name are taken from net.garnetix.fabio.R, while body
      // and type_and_size use ru.garnetix.R. Each constant must equal the ID given to the view in
      // the inflated layout, or the lookup returns null.
      id = net.garnetix.fabio.R.id.example;
      RatioImageView example = ViewBindings.findChildViewById(rootView, id);
      if (example == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.ivCheckbox;
      ImageView ivCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.type_and_size;
      TextView typeAndSize = ViewBindings.findChildViewById(rootView, id);
      if (typeAndSize == null) {
        break missingId;
      }

      return new ListItemChatAddFileBinding((RelativeLayout) rootView, body, example, ivCheckbox,
          name, typeAndSize);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. If the ID
    // is unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
