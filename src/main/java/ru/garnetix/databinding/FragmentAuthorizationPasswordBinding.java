/*
 * Binds the password sign-in layout: a login button, password input, phone hint and a
 * remind-password text under a LinearLayout root. Each inflate overload inflates the layout
 * without attaching it, optionally adds it to the parent, then calls bind. bind fetches four
 * children by id in a fixed order: login button, password, hint, then remind text. It throws with
 * the name of the first one it cannot find.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentAuthorizationPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final EditText passwordText;

  @NonNull
  public final TextView phoneHint;

  @NonNull
  public final TextView remindPassword;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentAuthorizationPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loginButton, @NonNull EditText passwordText, @NonNull TextView phoneHint,
      @NonNull TextView remindPassword) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.passwordText = passwordText;
    this.phoneHint = phoneHint;
    this.remindPassword = remindPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthorizationPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthorizationPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives the root the parent's layout params. Attaching
    // is done separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_authorization_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthorizationPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Every null lookup breaks out here to the throw after the block. For example, if phone_hint
    // is absent, id equals the phone_hint id at the break, so that name is reported even though
    // remind_password was never checked.
    missingId: {
      id = net.garnetix.fabio.R.id.login_button;
      TextView loginButton = ViewBindings.findChildViewById(rootView,
          net.garnetix.fabio.R.id.login_button);
      if (loginButton == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.password_text;
      EditText passwordText = ViewBindings.findChildViewById(rootView,
          net.garnetix.fabio.R.id.password_text);
      if (passwordText == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.phone_hint;
      TextView phoneHint = ViewBindings.findChildViewById(rootView,
          net.garnetix.fabio.R.id.phone_hint);
      if (phoneHint == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.remind_password;
      TextView remindPassword = ViewBindings.findChildViewById(rootView,
          net.garnetix.fabio.R.id.remind_password);
      if (remindPassword == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new FragmentAuthorizationPasswordBinding((LinearLayout) rootView, loginButton,
          passwordText, phoneHint, remindPassword);
    }
    // getResourceName converts the stored id into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
