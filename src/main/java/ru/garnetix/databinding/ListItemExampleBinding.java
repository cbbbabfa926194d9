/*
 * Binds the list_item_example layout, rooted at a LinearLayout, to eight typed fields covering
 * text, two images and a RelativeLayout area. inflate creates the tree and hands it to bind, which
 * resolves each child id in turn and throws a NullPointerException naming the first one absent.
 * The constructor is private, so instances come only from bind and always hold every view.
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

import ru.garnetix.R;

public final class ListItemExampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final RelativeLayout companyArea;

  @NonNull
  public final TextView entryButton;

  @NonNull
  public final TextView favoritesCount;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView secondaryText;

  private ListItemExampleBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull RelativeLayout companyArea, @NonNull TextView entryButton,
      @NonNull TextView favoritesCount, @NonNull ImageView icon, @NonNull ImageView image,
      @NonNull TextView name, @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.address = address;
    this.companyArea = companyArea;
    this.entryButton = entryButton;
    this.favoritesCount = favoritesCount;
    this.icon = icon;
    this.image = image;
    this.name = name;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; otherwise parent only supplies layout
   * parameters for the root, which is inflated unattached and added by hand.
   */
  @NonNull
  public static ListItemExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order follows the fields: address, company_area, entry_button, favorites_count, icon,
   * image, name, secondary_text; the first absent one is reported, so a tree missing name and
   * secondary_text yields name in the message. Field names are camelCase forms of these ids.
   */
  @NonNull
  public static ListItemExampleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = net.garnetix.fabio.R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.company_area;
      RelativeLayout companyArea = ViewBindings.findChildViewById(rootView, id);
      if (companyArea == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.entry_button;
      TextView entryButton = ViewBindings.findChildViewById(rootView, id);
      if (entryButton == null) {
        break missingId;
      }

      id = R.id.favorites_count;
      TextView favoritesCount = ViewBindings.findChildViewById(rootView, id);
      if (favoritesCount == null) {
        break missingId;
      }

      id = ru.garnetix.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ru.garnetix.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast runs only after all eight children are found, so
      // a wrong root type shows as ClassCastException rather than a missing-view message.
      return new ListItemExampleBinding((LinearLayout) rootView, address, companyArea, entryButton,
          favoritesCount, icon, image, name, secondaryText);
    }
    // Converts the id kept from the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
