/*
 * Binds the chat add-image list item: a body container, a RatioImageView preview and a checkbox
 * image, each held in a final field for the binding's lifetime. It has the add-file item's fields
 * without the two text views, and its bind follows the same find-or-throw pattern over three IDs.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.view.RatioImageView;

public final class ListItemChatAddImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final RatioImageView example;

  @NonNull
  public final ImageView ivCheckbox;

  private ListItemChatAddImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout body, @NonNull RatioImageView example,
      @NonNull ImageView ivCheckbox) {
    this.rootView = rootView;
    this.body = body;
    this.example = example;
    this.ivCheckbox = ivCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout parameters declared on the layout's root are not applied, so whoever
   * adds the root must supply them.
   */
  @NonNull
  public static ListItemChatAddImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatAddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_chat_add_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatAddImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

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

      // If the root is not a RelativeLayout, the cast throws ClassCastException; that happens only
      // after all three lookups succeed.
      return new ListItemChatAddImageBinding((RelativeLayout) rootView, body, example, ivCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
