/*
 * Binds the views of the dialog_accept_sms layout, rooted at a CardView, to three typed fields.
 * inflate inflates the layout, optionally attaches it, and passes it to bind. bind looks up the
 * cancel button, the install button and the message text in that order and throws a
 * NullPointerException naming the first id it cannot find; otherwise it constructs the binding.
 * Any root type other than CardView fails at the cast in the final constructor call.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class DialogAcceptSmsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button installButton;

  @NonNull
  public final TextView message;

  /**
   * Private; bind runs every null check before this is called.
   */
  private DialogAcceptSmsBinding(@NonNull CardView rootView, @NonNull Button cancelButton,
      @NonNull Button installButton, @NonNull TextView message) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.installButton = installButton;
    this.message = message;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAcceptSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAcceptSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching happens through addView.
    View root = inflater.inflate(R.layout.dialog_accept_sms, parent, false);
    // A null parent with attachToParent true throws at addView, and a view added here stays
    // attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if install_button is absent, id holds R.id.install_button at the break and the
   * message ends with that id's resource name.
   */
  @NonNull
  public static DialogAcceptSmsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.install_button;
      Button installButton = ViewBindings.findChildViewById(rootView, id);
      if (installButton == null) {
        break missingId;
      }

      id = ru.garnetix.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The CardView cast is the only type check on the root and runs after all three lookups.
      return new DialogAcceptSmsBinding((CardView) rootView, cancelButton, installButton, message);
    }
    // getResourceName turns the id of the failed lookup into readable text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
