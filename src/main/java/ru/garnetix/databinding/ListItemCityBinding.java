/*
 * Binds the city list item, a RelativeLayout with a city name text view and a separator held as a
 * plain View.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemCityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cityName;

  /**
   * The separator is typed only as View, so any view type with that ID is accepted; the binding
   * uses nothing beyond the base class.
   */
  @NonNull
  public final View citySeparator;

  private ListItemCityBinding(@NonNull RelativeLayout rootView, @NonNull TextView cityName,
      @NonNull View citySeparator) {
    this.rootView = rootView;
    this.cityName = cityName;
    this.citySeparator = citySeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters declared on the layout's root are not applied
   * until the caller adds it with its own.
   */
  @NonNull
  public static ListItemCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both IDs come from net.garnetix.fabio.R. The name is searched before the separator, so a
      // root missing both reports city_name.
      id = net.garnetix.fabio.R.id.city_name;
      TextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.city_separator;
      View citySeparator = ViewBindings.findChildViewById(rootView, id);
      if (citySeparator == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both lookups succeed.
      return new ListItemCityBinding((RelativeLayout) rootView, cityName, citySeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the full resource name. For example, a missing
    // separator gives a name ending in id/city_separator.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
