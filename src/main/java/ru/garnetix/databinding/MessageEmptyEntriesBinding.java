/*
 * Gives typed access to the views of the message_empty_entries layout. inflate builds the view
 * tree, attaches it to the parent only on request and hands the root to bind. bind looks up the
 * one required child and wraps it together with the root, or throws a NullPointerException that
 * names the missing id.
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
 * Holds the views of message_empty_entries, shown when the user has no entries. It is included
 * with its own id, so the root is not looked up by id.
 */
public final class MessageEmptyEntriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catalogButton;

  private MessageEmptyEntriesBinding(@NonNull LinearLayout rootView, @NonNull TextView catalogButton) {
    this.rootView = rootView;
    this.catalogButton = catalogButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageEmptyEntriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageEmptyEntriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so bind always gets the layout's own root rather than the
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.message_empty_entries, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageEmptyEntriesBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break to the shared error path below, with id still
    // holding the id that was searched for.
    missingId: {
      id = R.id.catalog_button;
      TextView catalogButton = ViewBindings.findChildViewById(rootView, id);
      if (catalogButton == null) {
        break missingId;
      }
      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new MessageEmptyEntriesBinding((LinearLayout) rootView, catalogButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
