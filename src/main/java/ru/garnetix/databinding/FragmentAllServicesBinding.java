/*
 * Binds the all-services layout: a search field, close button, card, category filter list and
 * services list, all held as public final fields. Both inflate overloads inflate the layout
 * detached and hand the root to bind. bind looks up six views by id in a fixed order and throws on
 * the first one absent. Most ids come from net.garnetix.fabio.R, while the layout and name_area
 * come from ru.garnetix.R.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentAllServicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView allServicesList;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final EditText etServicesSearch;

  @NonNull
  public final CardView nameArea;

  @NonNull
  public final RecyclerView rvCategoriesFilter;

  @NonNull
  public final LinearLayout servicesArea;

  private FragmentAllServicesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView allServicesList, @NonNull ImageView btnClose,
      @NonNull EditText etServicesSearch, @NonNull CardView nameArea,
      @NonNull RecyclerView rvCategoriesFilter, @NonNull LinearLayout servicesArea) {
    this.rootView = rootView;
    this.allServicesList = allServicesList;
    this.btnClose = btnClose;
    this.etServicesSearch = etServicesSearch;
    this.nameArea = nameArea;
    this.rvCategoriesFilter = rvCategoriesFilter;
    this.servicesArea = servicesArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the view gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the optional attach happens on the next line, so
    // attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_all_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllServicesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Any lookup that returns null breaks out of this block, skipping the constructor and reaching
    // the throw below. For example, if etServicesSearch is absent, id still holds its id from the
    // assignment before its lookup. The message then names etServicesSearch, even if later views
    // are missing too.
    missingId: {
      id = net.garnetix.fabio.R.id.all_services_list;
      RecyclerView allServicesList = ViewBindings.findChildViewById(rootView,
          net.garnetix.fabio.R.id.all_services_list);
      if (allServicesList == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView,
          net.garnetix.fabio.R.id.btnClose);
      if (btnClose == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.etServicesSearch;
      EditText etServicesSearch = ViewBindings.findChildViewById(rootView,
          net.garnetix.fabio.R.id.etServicesSearch);
      if (etServicesSearch == null) {
        break missingId;
      }

      // Unlike the other lookups, name_area is resolved through ru.garnetix.R rather than
      // net.garnetix.fabio.R.
      id = R.id.name_area;
      CardView nameArea = ViewBindings.findChildViewById(rootView, R.id.name_area);
      if (nameArea == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.rvCategoriesFilter;
      RecyclerView rvCategoriesFilter = ViewBindings.findChildViewById(rootView,
          net.garnetix.fabio.R.id.rvCategoriesFilter);
      if (rvCategoriesFilter == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.services_area;
      LinearLayout servicesArea = ViewBindings.findChildViewById(rootView,
          net.garnetix.fabio.R.id.services_area);
      if (servicesArea == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so every argument is non-null as the field
      // annotations state.
      return new FragmentAllServicesBinding((RelativeLayout) rootView, allServicesList, btnClose,
          etServicesSearch, nameArea, rvCategoriesFilter, servicesArea);
    }
    // The failure is reported as a NullPointerException whose message ends with the
    // package-qualified name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
