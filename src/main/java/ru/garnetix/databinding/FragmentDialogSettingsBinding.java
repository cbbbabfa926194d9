/*
 * Gives typed access to the eleven required child views of the fragment_dialog_settings layout
 * under a LinearLayout root. Both inflate overloads build the tree and defer to bind. bind looks
 * up each view by id in a fixed order and builds the holder only when all of them are found. The
 * first absent view stops the search and is reported by its resource name.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.R;

public final class FragmentDialogSettingsBinding implements ViewBinding {
  /**
   * This is returned by getRoot. Unlike the public fields, it comes from a cast of the bound view
   * and not from an id lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatName;

  @NonNull
  public final ImageView editName;

  @NonNull
  public final TextView exit;

  @NonNull
  public final MaterialSwitch favoritesSwitch;

  @NonNull
  public final MaterialSwitch notificationSwitch;

  @NonNull
  public final TextView participantsButton;

  @NonNull
  public final TextView participantsCount;

  @NonNull
  public final RelativeLayout relativeLayout2;

  /**
   * Typed only as View, so a caller that needs a particular widget class must cast it.
   */
  @NonNull
  public final View typeShadow;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final RelativeLayout userInfoContainer;

  /**
   * Kept private so that instances come only from bind, which passes a non-null value for every
   * argument.
   */
  private FragmentDialogSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatName, @NonNull ImageView editName, @NonNull TextView exit,
      @NonNull MaterialSwitch favoritesSwitch, @NonNull MaterialSwitch notificationSwitch,
      @NonNull TextView participantsButton, @NonNull TextView participantsCount,
      @NonNull RelativeLayout relativeLayout2, @NonNull View typeShadow,
      @NonNull ImageView userIcon, @NonNull RelativeLayout userInfoContainer) {
    this.rootView = rootView;
    this.chatName = chatName;
    this.editName = editName;
    this.exit = exit;
    this.favoritesSwitch = favoritesSwitch;
    this.notificationSwitch = notificationSwitch;
    this.participantsButton = participantsButton;
    this.participantsCount = participantsCount;
    this.relativeLayout2 = relativeLayout2;
    this.typeShadow = typeShadow;
    this.userIcon = userIcon;
    this.userInfoContainer = userInfoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; it is attached separately below,
    // and doing so with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_dialog_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSettingsBinding bind(@NonNull View rootView) {
    int id;
    // A missing required view breaks out to the error below with its id.
    missingId: {
      // The lookups run in this order, so if several views are missing, only the earliest one in
      // the sequence appears in the exception. For example, if chat_name and exit are both absent,
      // the message names chat_name.
      id = net.garnetix.fabio.R.id.chat_name;
      TextView chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.edit_name;
      ImageView editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.favorites_switch;
      // The generic lookup casts at this assignment, so a view of another class under this id
      // throws ClassCastException here. That error does not go through the missing-view break.
      MaterialSwitch favoritesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (favoritesSwitch == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.notification_switch;
      MaterialSwitch notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.participants_button;
      TextView participantsButton = ViewBindings.findChildViewById(rootView, id);
      if (participantsButton == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.participants_count;
      TextView participantsCount = ViewBindings.findChildViewById(rootView, id);
      if (participantsCount == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.type_shadow;
      View typeShadow = ViewBindings.findChildViewById(rootView, id);
      if (typeShadow == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.user_icon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.user_info_container;
      RelativeLayout userInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainer == null) {
        break missingId;
      }

      // Reaching this line means all eleven lookups succeeded; the root cast still throws if the
      // layout's root is not a LinearLayout.
      return new FragmentDialogSettingsBinding((LinearLayout) rootView, chatName, editName, exit,
          favoritesSwitch, notificationSwitch, participantsButton, participantsCount,
          relativeLayout2, typeShadow, userIcon, userInfoContainer);
    }
    // id still holds the value from the failed step, because each step reassigns it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
