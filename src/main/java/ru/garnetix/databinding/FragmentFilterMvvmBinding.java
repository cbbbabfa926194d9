/*
 * Declares typed view fields for the filter screen in fragment_filter_mvvm: clickable rows, a
 * clear text and a filter text, two material switches, arrow icons and value labels. It also links
 * the layout to a FilterViewModel through data binding. The static inflate and bind overloads pass
 * the layout id to ViewDataBinding, which returns the concrete binding. The overloads without a
 * component use DataBindingUtil's default component. The model is held in mViewModel. setViewModel
 * is abstract and left to the concrete binding, while getViewModel returns the stored reference,
 * which is null until assigned.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.R;
import ru.garnetix.migration.module.navigation.catalog.filter.FilterViewModel;

public abstract class FragmentFilterMvvmBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnAwards;

  @NonNull
  public final RelativeLayout btnCategories;

  @NonNull
  public final RelativeLayout btnCity;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final RelativeLayout btnDistrict;

  @NonNull
  public final TextView btnFilter;

  @NonNull
  public final RelativeLayout btnMetros;

  @NonNull
  public final RelativeLayout btnSort;

  @NonNull
  public final RelativeLayout btnType;

  @NonNull
  public final RelativeLayout btnVip;

  @NonNull
  public final MaterialSwitch ivAwardsSwitch;

  @NonNull
  public final ImageView ivBalanceArrow;

  @NonNull
  public final ImageView ivBonusesArrow;

  @NonNull
  public final ImageView ivCategoriesArrow;

  @NonNull
  public final ImageView ivMetrosArrow;

  @NonNull
  public final ImageView ivSortArrow;

  @NonNull
  public final ImageView ivTypeArrow;

  @NonNull
  public final MaterialSwitch ivVipSwitch;

  @NonNull
  public final TextView tvCategories;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDistrict;

  @NonNull
  public final TextView tvMetros;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvType;

  @Bindable
  protected FilterViewModel mViewModel;

  /**
   * The component, the root and _localFieldCount go unchanged to ViewDataBinding. The remaining
   * arguments are the resolved child views, each stored in the field of the same name.
   */
  protected FragmentFilterMvvmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnAwards, RelativeLayout btnCategories, RelativeLayout btnCity,
      TextView btnClear, RelativeLayout btnDistrict, TextView btnFilter, RelativeLayout btnMetros,
      RelativeLayout btnSort, RelativeLayout btnType, RelativeLayout btnVip,
      MaterialSwitch ivAwardsSwitch, ImageView ivBalanceArrow, ImageView ivBonusesArrow,
      ImageView ivCategoriesArrow, ImageView ivMetrosArrow, ImageView ivSortArrow,
      ImageView ivTypeArrow, MaterialSwitch ivVipSwitch, TextView tvCategories, TextView tvCity,
      TextView tvDistrict, TextView tvMetros, TextView tvSort, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAwards = btnAwards;
    this.btnCategories = btnCategories;
    this.btnCity = btnCity;
    this.btnClear = btnClear;
    this.btnDistrict = btnDistrict;
    this.btnFilter = btnFilter;
    this.btnMetros = btnMetros;
    this.btnSort = btnSort;
    this.btnType = btnType;
    this.btnVip = btnVip;
    this.ivAwardsSwitch = ivAwardsSwitch;
    this.ivBalanceArrow = ivBalanceArrow;
    this.ivBonusesArrow = ivBonusesArrow;
    this.ivCategoriesArrow = ivCategoriesArrow;
    this.ivMetrosArrow = ivMetrosArrow;
    this.ivSortArrow = ivSortArrow;
    this.ivTypeArrow = ivTypeArrow;
    this.ivVipSwitch = ivVipSwitch;
    this.tvCategories = tvCategories;
    this.tvCity = tvCity;
    this.tvDistrict = tvDistrict;
    this.tvMetros = tvMetros;
    this.tvSort = tvSort;
    this.tvType = tvType;
  }

  /**
   * Takes a nullable model. How it is stored and what it refreshes is decided by the implementing
   * binding.
   */
  public abstract void setViewModel(@Nullable FilterViewModel viewModel);

  @Nullable
  public FilterViewModel getViewModel() {
    // May be null if no model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentFilterMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding built for it. When attachToRoot
    // is true, the inflated view is added to root.
    return ViewDataBinding.<FragmentFilterMvvmBinding>inflateInternal(inflater, R.layout.fragment_filter_mvvm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFilterMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: uses the default component and leaves the view detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and attachToRoot false, so the new view has no parent.
    return ViewDataBinding.<FragmentFilterMvvmBinding>inflateInternal(inflater, R.layout.fragment_filter_mvvm, null, false, component);
  }

  @NonNull
  public static FragmentFilterMvvmBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterMvvmBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind maps the layout id to its binding class. The cast narrows the
    // general ViewDataBinding it returns to this type.
    return (FragmentFilterMvvmBinding)bind(component, view, R.layout.fragment_filter_mvvm);
  }
}
