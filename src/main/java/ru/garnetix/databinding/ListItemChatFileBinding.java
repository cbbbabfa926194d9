/*
 * Binds the chat file list item. Its root LinearLayout also serves as the background field,
 * alongside an inner LinearLayout and two text views for extension and size. Only three children
 * are searched by ID, since the background needs no lookup.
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

public final class ListItemChatFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView extension;

  @NonNull
  public final LinearLayout internalLayout;

  @NonNull
  public final TextView size;

  private ListItemChatFileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout background, @NonNull TextView extension,
      @NonNull LinearLayout internalLayout, @NonNull TextView size) {
    this.rootView = rootView;
    this.background = background;
    this.extension = extension;
    this.internalLayout = internalLayout;
    this.size = size;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_chat_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatFileBinding bind(@NonNull View rootView) {
    int id;
    // Every break below comes after an assignment to id, which is what lets id be read after the
    // block. The background step has no break because the root cannot be missing.
    missingId: {
      // The root itself is the background, so background and getRoot() return the same object. The
      // cast throws ClassCastException before any ID is checked if the root is not a LinearLayout.
      LinearLayout background = (LinearLayout) rootView;

      id = net.garnetix.fabio.R.id.extension;
      TextView extension = ViewBindings.findChildViewById(rootView, id);
      if (extension == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.internal_layout;
      LinearLayout internalLayout = ViewBindings.findChildViewById(rootView, id);
      if (internalLayout == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once, through background, as the same view.
      return new ListItemChatFileBinding((LinearLayout) rootView, background, extension,
          internalLayout, size);
    }
    // For example, a root that has extension but lacks internal_layout leaves id at
    // internal_layout, so the message names that view and size is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
