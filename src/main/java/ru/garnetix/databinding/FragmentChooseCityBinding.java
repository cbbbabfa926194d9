/*
 * Binds the city choice screen layout to typed view references, including three nested bindings
 * for included layouts. inflate creates the view tree from R.layout.fragment_choose_city and
 * passes its root to bind. bind resolves each id in declaration order and stops at the first one
 * not found. For the included layouts, bind keeps the binding returned by each type's own bind
 * instead of the raw view, so callers reach those children through itemNoCity, messageLoadingError
 * and messageNoCity.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentChooseCityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cityLabel;

  @NonNull
  public final CardView cityLayout;

  @NonNull
  public final TextView countryLabel;

  @NonNull
  public final CardView countryLayout;

  @NonNull
  public final TextView countryName;

  /**
   * Typed binding built in bind from the view found under item_no_city, not the view itself.
   */
  @NonNull
  public final ListItemNoCityBinding itemNoCity;

  @NonNull
  public final MessageLoadingErrorBinding messageLoadingError;

  @NonNull
  public final MessageNoCityBinding messageNoCity;

  @NonNull
  public final RecyclerView rvCities;

  @NonNull
  public final SearchView search;

  private FragmentChooseCityBinding(@NonNull RelativeLayout rootView, @NonNull TextView cityLabel,
      @NonNull CardView cityLayout, @NonNull TextView countryLabel, @NonNull CardView countryLayout,
      @NonNull TextView countryName, @NonNull ListItemNoCityBinding itemNoCity,
      @NonNull MessageLoadingErrorBinding messageLoadingError,
      @NonNull MessageNoCityBinding messageNoCity, @NonNull RecyclerView rvCities,
      @NonNull SearchView search) {
    this.rootView = rootView;
    this.cityLabel = cityLabel;
    this.cityLayout = cityLayout;
    this.countryLabel = countryLabel;
    this.countryLayout = countryLayout;
    this.countryName = countryName;
    this.itemNoCity = itemNoCity;
    this.messageLoadingError = messageLoadingError;
    this.messageNoCity = messageNoCity;
    this.rvCities = rvCities;
    this.search = search;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attachment.
   */
  @NonNull
  public static FragmentChooseCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater itself never attaches the root. Only when attachToParent is true is the root
   * added to parent, which must then be non-null.
   */
  @NonNull
  public static FragmentChooseCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseCityBinding bind(@NonNull View rootView) {
    // Ids come from both ru.garnetix.R and net.garnetix.fabio.R. Whichever id was assigned last
    // before a break is the one reported in the exception.
    int id;
    missingId: {
      id = R.id.city_label;
      TextView cityLabel = ViewBindings.findChildViewById(rootView, id);
      if (cityLabel == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.city_layout;
      CardView cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.country_label;
      TextView countryLabel = ViewBindings.findChildViewById(rootView, id);
      if (countryLabel == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.country_layout;
      CardView countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.country_name;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.item_no_city;
      // Looked up as a plain View because the nested binding's bind, called next, does the typed
      // wiring; a null here breaks out before that bind runs.
      View itemNoCity = ViewBindings.findChildViewById(rootView, id);
      if (itemNoCity == null) {
        break missingId;
      }
      ListItemNoCityBinding binditemNoCity = ListItemNoCityBinding.bind(itemNoCity);

      id = R.id.message_loading_error;
      View messageLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (messageLoadingError == null) {
        break missingId;
      }
      MessageLoadingErrorBinding bindmessageLoadingError = MessageLoadingErrorBinding.bind(messageLoadingError);

      id = net.garnetix.fabio.R.id.message_no_city;
      View messageNoCity = ViewBindings.findChildViewById(rootView, id);
      if (messageNoCity == null) {
        break missingId;
      }
      MessageNoCityBinding bindmessageNoCity = MessageNoCityBinding.bind(messageNoCity);

      id = net.garnetix.fabio.R.id.rvCities;
      RecyclerView rvCities = ViewBindings.findChildViewById(rootView, id);
      if (rvCities == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast assumes the layout root is a
      // RelativeLayout.
      return new FragmentChooseCityBinding((RelativeLayout) rootView, cityLabel, cityLayout,
          countryLabel, countryLayout, countryName, binditemNoCity, bindmessageLoadingError,
          bindmessageNoCity, rvCities, search);
    }
    // For example, with message_no_city absent, the earlier lookups pass and id stays at
    // message_no_city. The exception message is then the fixed prefix followed by that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
