/*
 * Binds the phone sign-in layout: a continue button, description text, phone entry field and the
 * LinearLayout root. inflate inflates the layout detached, optionally attaches it, and passes it
 * to bind. bind checks three child views in order and throws naming the first absent one. The root
 * is exposed twice, through getRoot and through the public root field.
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
import ru.garnetix.view.PhoneField;

public final class FragmentAuthPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView description;

  /**
   * Public alias of the root view; bind fills it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final PhoneField viewPhone;

  private FragmentAuthPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView btnContinue,
      @NonNull TextView description, @NonNull LinearLayout root, @NonNull PhoneField viewPhone) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.description = description;
    this.root = root;
    this.viewPhone = viewPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent for its layout params but not attached; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auth_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = net.garnetix.fabio.R.id.btn_continue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView,
          net.garnetix.fabio.R.id.btn_continue);
      if (btnContinue == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView,
          net.garnetix.fabio.R.id.description);
      if (description == null) {
        break missingId;
      }

      // Taking root needs no lookup. The cast throws ClassCastException rather than the
      // missing-view error if rootView is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = net.garnetix.fabio.R.id.view_phone;
      // findChildViewById is generic, so the found view is cast to PhoneField on assignment. A
      // view with this id but of another type would throw ClassCastException here.
      PhoneField viewPhone = ViewBindings.findChildViewById(rootView,
          net.garnetix.fabio.R.id.view_phone);
      if (viewPhone == null) {
        break missingId;
      }

      // Both the private root and the public root field receive the same LinearLayout.
      return new FragmentAuthPhoneBinding((LinearLayout) rootView, btnContinue, description, root,
          viewPhone);
    }
    // id still holds whichever lookup failed last, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
