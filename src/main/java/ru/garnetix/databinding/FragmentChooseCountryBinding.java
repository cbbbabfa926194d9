/*
 * Binds the country choice screen, whose root is a ScrollView, to its list, search field and
 * search card. bind checks the three ids in order (country_list, country_search, then search_card)
 * and throws on the first one not found. Both inflate overloads create the tree from
 * R.layout.fragment_choose_country and route it through bind.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentChooseCountryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView countryList;

  @NonNull
  public final EditText countrySearch;

  @NonNull
  public final CardView searchCard;

  private FragmentChooseCountryBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView countryList, @NonNull EditText countrySearch,
      @NonNull CardView searchCard) {
    this.rootView = rootView;
    this.countryList = countryList;
    this.countrySearch = countrySearch;
    this.searchCard = searchCard;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent only for layout params. Attaching happens in the addView call, so
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FragmentChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseCountryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = net.garnetix.fabio.R.id.country_list;
      RecyclerView countryList = ViewBindings.findChildViewById(rootView, id);
      if (countryList == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.country_search;
      EditText countrySearch = ViewBindings.findChildViewById(rootView, id);
      if (countrySearch == null) {
        break missingId;
      }

      id = R.id.search_card;
      CardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      // Because of the cast, a layout root that is not a ScrollView fails with ClassCastException
      // even after all three children are found.
      return new FragmentChooseCountryBinding((ScrollView) rootView, countryList, countrySearch,
          searchCard);
    }
    // If search_card is missing, the first two lookups succeed, and the message ends with
    // search_card's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
