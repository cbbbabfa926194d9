/*
 * Declares the abstract view holder for the fragment_catalog_mvvm layout. Public final fields
 * expose the layout's views, which the constructor receives already located and cast. The static
 * inflate and bind methods create an instance for that layout. A subclass supplies setViewModel
 * and the binding logic; this class only stores the view model and returns it.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.garnetix.R;
import ru.garnetix.migration.module.navigation.catalog.CatalogViewModel;

public abstract class FragmentCatalogMvvmBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout ablCatalog;
    /**
     * Binding of the included awards banner. It is null when that layout is absent from the
     * inflated tree, so callers must check it.
     */
    @Nullable
    public final ViewDashboardAwardsBannerBinding awardsBanner;
    @NonNull
    public final View awardsSpacing;
    @NonNull
    public final TextView btnCity;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final ImageView btnFilter;
    @NonNull
    public final CoordinatorLayout clCatalog;
    @NonNull
    public final RecyclerView companies;
    @NonNull
    public final CollapsingToolbarLayout ctlCatalog;
    @NonNull
    public final EditText etCatalogSearch;
    @NonNull
    public final CardView nameArea;
    @NonNull
    public final RelativeLayout viewDashboardContent;
    @Bindable
    protected CatalogViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass will register.
     * The view arguments arrive already cast from the subclass's mapped slots.
     */
    protected FragmentCatalogMvvmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout ablCatalog
        , ViewDashboardAwardsBannerBinding awardsBanner
        , View awardsSpacing
        , TextView btnCity
        , ImageView btnClose
        , ImageView btnFilter
        , CoordinatorLayout clCatalog
        , RecyclerView companies
        , CollapsingToolbarLayout ctlCatalog
        , EditText etCatalogSearch
        , CardView nameArea
        , RelativeLayout viewDashboardContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ablCatalog = ablCatalog;
        this.awardsBanner = awardsBanner;
        this.awardsSpacing = awardsSpacing;
        this.btnCity = btnCity;
        this.btnClose = btnClose;
        this.btnFilter = btnFilter;
        this.clCatalog = clCatalog;
        this.companies = companies;
        this.ctlCatalog = ctlCatalog;
        this.etCatalogSearch = etCatalogSearch;
        this.nameArea = nameArea;
        this.viewDashboardContent = viewDashboardContent;
    }

    public abstract void setViewModel(@Nullable CatalogViewModel ViewModel);

    /**
     * Returns the model last passed to setViewModel, or null before one is set.
     */
    @Nullable
    public CatalogViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component. With attachToRoot true the new tree is added to root;
     * otherwise root only supplies layout parameters.
     */
    @NonNull
    public static FragmentCatalogMvvmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCatalogMvvmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                     @Nullable Object _bindingComponent) {
        return (FragmentCatalogMvvmBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_catalog_mvvm, root, attachToRoot, _bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root view itself.
     */
    @NonNull
    public static FragmentCatalogMvvmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCatalogMvvmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        return (FragmentCatalogMvvmBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_catalog_mvvm, null, false, _bindingComponent);
    }

    /**
     * Wraps a view tree already inflated from fragment_catalog_mvvm instead of inflating a new
     * one.
     */
    public static FragmentCatalogMvvmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCatalogMvvmBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        return (FragmentCatalogMvvmBinding) bind(_bindingComponent, view, R.layout.fragment_catalog_mvvm);
    }
}
