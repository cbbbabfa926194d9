/*
 * Binds the yandex_auth_button layout, whose root is a CardView holding a single ImageView that is
 * exposed to callers. inflate builds the tree and passes it to bind. bind looks up the icon by id
 * and throws a NullPointerException naming that id if the icon is absent.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class YandexAuthButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView yandexAuthIcon;

  private YandexAuthButtonBinding(@NonNull CardView rootView, @NonNull ImageView yandexAuthIcon) {
    this.rootView = rootView;
    this.yandexAuthIcon = yandexAuthIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static YandexAuthButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YandexAuthButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false, so attaching happens only through the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.yandex_auth_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YandexAuthButtonBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing child view can be reported by name.
    int id;
    // There is only one lookup, so a break here always reports R.id.yandex_auth_icon.
    missingId: {
      id = R.id.yandex_auth_icon;
      ImageView yandexAuthIcon = ViewBindings.findChildViewById(rootView, R.id.yandex_auth_icon);
      if (yandexAuthIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a CardView.
      return new YandexAuthButtonBinding((CardView) rootView, yandexAuthIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
