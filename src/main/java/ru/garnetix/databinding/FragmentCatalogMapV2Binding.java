/*
 * Data-binding class for the catalog map layout. It holds a close button, two cards, a search
 * field and a MapView, plus a bindable MapCatalogViewModel slot. Overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and delegate to their deprecated
 * counterparts. Those counterparts call ViewDataBinding.inflateInternal with
 * fragment_catalog_map_v2, and the bind overloads call ViewDataBinding.bind with the same layout.
 * The class is abstract, so a concrete subclass provides setViewModel.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;

import ru.garnetix.R;
import ru.garnetix.migration.module.navigation.catalog.map.MapCatalogViewModel;

public abstract class FragmentCatalogMapV2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final CardView btnMe;

  @NonNull
  public final EditText etCatalogSearch;

  @NonNull
  public final CardView nameArea;

  @NonNull
  public final MapView vMap;

  @Bindable
  protected MapCatalogViewModel mViewModel;

  /**
   * The child views arrive already resolved; the binding component, root and _localFieldCount go
   * to the ViewDataBinding constructor.
   */
  protected FragmentCatalogMapV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, CardView btnMe, EditText etCatalogSearch, CardView nameArea,
      MapView vMap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnMe = btnMe;
    this.etCatalogSearch = etCatalogSearch;
    this.nameArea = nameArea;
    this.vMap = vMap;
  }

  /**
   * Abstract, so a concrete subclass supplies how a model, or null, is stored and applied.
   */
  public abstract void setViewModel(@Nullable MapCatalogViewModel viewModel);

  @Nullable
  public MapCatalogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCatalogMapV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Non-deprecated entry point: it passes the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCatalogMapV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_catalog_map_v2 with the given parent and attach flag, and
    // returns the binding typed by the explicit type argument.
    return ViewDataBinding.<FragmentCatalogMapV2Binding>inflateInternal(inflater, R.layout.fragment_catalog_map_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCatalogMapV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCatalogMapV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the root gets no parent-derived layout params and stays
    // detached.
    return ViewDataBinding.<FragmentCatalogMapV2Binding>inflateInternal(inflater, R.layout.fragment_catalog_map_v2, null, false, component);
  }

  @NonNull
  public static FragmentCatalogMapV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCatalogMapV2Binding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns a binding for the layout id, which is cast here. The view is
    // expected to come from fragment_catalog_map_v2.
    return (FragmentCatalogMapV2Binding)bind(component, view, R.layout.fragment_catalog_map_v2);
  }
}
