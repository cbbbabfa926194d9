/*
 * Declares the data-binding class for the dialog_cluster layout: public view fields for the app
 * bar, collapsing toolbar, toolbar and the rvList RecyclerView, plus a bindable ClusterViewModel.
 * The class is abstract: setViewModel is supplied by a subclass, and every inflate and bind
 * overload routes through ViewDataBinding, which creates that subclass for the layout. Overloads
 * without a component pass DataBindingUtil.getDefaultComponent().
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;

import ru.garnetix.R;
import ru.garnetix.migration.module.navigation.catalog.map.cluster.ClusterViewModel;

public abstract class DialogClusterBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final SubtitleCollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Toolbar toolbarActionbar;

  /**
   * Set only through setViewModel; getViewModel returns it and yields null before any model is
   * set.
   */
  @Bindable
  protected ClusterViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to track for this layout.
   */
  protected DialogClusterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, SubtitleCollapsingToolbarLayout collapsingToolbar,
      RecyclerView rvList, Toolbar toolbarActionbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.rvList = rvList;
    this.toolbarActionbar = toolbarActionbar;
  }

  public abstract void setViewModel(@Nullable ClusterViewModel viewModel);

  @Nullable
  public ClusterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogClusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads fill in the default component, so the deprecated ones that take
    // an explicit component make the actual inflation call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogClusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogClusterBinding>inflateInternal(inflater, R.layout.dialog_cluster, root, attachToRoot, component);
  }

  @NonNull
  public static DialogClusterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogClusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogClusterBinding>inflateInternal(inflater, R.layout.dialog_cluster, null, false, component);
  }

  public static DialogClusterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogClusterBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves a binding for the view using the dialog_cluster layout id; the result
    // is cast to this type.
    return (DialogClusterBinding)bind(component, view, R.layout.dialog_cluster);
  }
}
