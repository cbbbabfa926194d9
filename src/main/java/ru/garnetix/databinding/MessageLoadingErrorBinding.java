/*
 * Binds the message_loading_error layout: a RelativeLayout root holding an error container, a
 * message text, a CircularProgressBar and a retry text view. Both inflate overloads funnel into
 * bind, which resolves the four children in field order and throws on the first one missing. A
 * returned binding therefore always has every field set.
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
import ru.garnetix.view.CircularProgressBar;

public final class MessageLoadingErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final TextView message;

  @NonNull
  public final CircularProgressBar progressBar;

  @NonNull
  public final TextView retryButton;

  private MessageLoadingErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout errorView, @NonNull TextView message,
      @NonNull CircularProgressBar progressBar, @NonNull TextView retryButton) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.message = message;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLoadingErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLoadingErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is deferred to addView below. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.message_loading_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLoadingErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order is errorView, message, progressBar, retryButton. When several views are
    // absent, this order decides which one the exception names.
    missingId: {
      id = net.garnetix.fabio.R.id.error_view;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // The fully qualified ru.garnetix.R is the same class as the imported R, so this lookup
      // works exactly like the others.
      id = ru.garnetix.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_button;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here.
      return new MessageLoadingErrorBinding((RelativeLayout) rootView, errorView, message,
          progressBar, retryButton);
    }
    // Example: if progress_bar is missing, id still holds its value at the break, so the message
    // names progress_bar rather than the two views found before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
