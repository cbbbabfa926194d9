/*
 * Binds the fragment_history_versions layout, whose single view is a RecyclerView, to a
 * HistoryVersionListViewModel. The static inflate and bind overloads all end in inflateInternal or
 * bind with the layout id, using the default binding component when none is given. The subclass
 * supplies the RecyclerView and implements setViewModel.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.R;
import ru.garnetix.migration.module.navigation.more.profile.versions.list.HistoryVersionListViewModel;

public abstract class FragmentHistoryVersionsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvVersions;

  @Bindable
  protected HistoryVersionListViewModel mViewModel;

  /**
   * Stores the RecyclerView the subclass resolves; the local field count sizes the superclass's
   * observer slots.
   */
  protected FragmentHistoryVersionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvVersions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvVersions = rvVersions;
  }

  public abstract void setViewModel(@Nullable HistoryVersionListViewModel viewModel);

  @Nullable
  public HistoryVersionListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHistoryVersionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryVersionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHistoryVersionsBinding>inflateInternal(inflater, R.layout.fragment_history_versions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHistoryVersionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryVersionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller places the returned root view itself.
    return ViewDataBinding.<FragmentHistoryVersionsBinding>inflateInternal(inflater, R.layout.fragment_history_versions, null, false, component);
  }

  public static FragmentHistoryVersionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHistoryVersionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a fragment_history_versions layout.
    return (FragmentHistoryVersionsBinding)bind(component, view, R.layout.fragment_history_versions);
  }
}
