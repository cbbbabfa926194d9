/*
 * Holds typed references to the views of the fragment_history_version layout and the
 * HistoryVersionViewModel variable, and offers static inflate and bind entry points that return an
 * instance. The constructor only stores the views it is handed: a subclass supplies them,
 * implements setViewModel and decides what the views show. The inflate and bind overloads without
 * a component pass the default binding component to the deprecated overloads. Those call
 * inflateInternal or bind with the layout id, so every entry point ends in one of those two calls.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.garnetix.R;
import ru.garnetix.migration.common.htmltextview.ExpandableTextView;
import ru.garnetix.migration.module.navigation.more.profile.versions.HistoryVersionViewModel;

public abstract class FragmentHistoryVersionBinding extends ViewDataBinding {
  @NonNull
  public final CardView btnUpdate;

  @NonNull
  public final CardView cvCurrentVersion;

  @NonNull
  public final CardView cvHistoryVersions;

  @NonNull
  public final CardView cvUpdateVersion;

  @NonNull
  public final ImageView ivNewVersion;

  @NonNull
  public final LinearLayout layoutHead;

  @NonNull
  public final TextView tvActualVersion;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvCurrentVersionDate;

  @NonNull
  public final ExpandableTextView tvDescription;

  @NonNull
  public final TextView tvListVersions;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvVersionAccessAlert;

  @NonNull
  public final TextView tvVersionDate;

  @NonNull
  public final TextView tvVersionName;

  @Bindable
  protected HistoryVersionViewModel mViewModel;

  /**
   * Takes the binding component, the root view and the number of observed local fields, which the
   * superclass uses to size its observer slots. The views follow in the order the subclass
   * resolves them, and each is stored as given.
   */
  protected FragmentHistoryVersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView btnUpdate, CardView cvCurrentVersion, CardView cvHistoryVersions,
      CardView cvUpdateVersion, ImageView ivNewVersion, LinearLayout layoutHead,
      TextView tvActualVersion, TextView tvCurrentVersion, TextView tvCurrentVersionDate,
      ExpandableTextView tvDescription, TextView tvListVersions, TextView tvMore,
      TextView tvVersionAccessAlert, TextView tvVersionDate, TextView tvVersionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdate = btnUpdate;
    this.cvCurrentVersion = cvCurrentVersion;
    this.cvHistoryVersions = cvHistoryVersions;
    this.cvUpdateVersion = cvUpdateVersion;
    this.ivNewVersion = ivNewVersion;
    this.layoutHead = layoutHead;
    this.tvActualVersion = tvActualVersion;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvCurrentVersionDate = tvCurrentVersionDate;
    this.tvDescription = tvDescription;
    this.tvListVersions = tvListVersions;
    this.tvMore = tvMore;
    this.tvVersionAccessAlert = tvVersionAccessAlert;
    this.tvVersionDate = tvVersionDate;
    this.tvVersionName = tvVersionName;
  }

  public abstract void setViewModel(@Nullable HistoryVersionViewModel viewModel);

  /**
   * Returns null until setViewModel is called with a model, and again after it is called with
   * null.
   */
  @Nullable
  public HistoryVersionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHistoryVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the new view is not added to root, but a non-null root still
    // supplies layout parameters through the inflater.
    return ViewDataBinding.<FragmentHistoryVersionBinding>inflateInternal(inflater, R.layout.fragment_history_version, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHistoryVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container itself.
    return ViewDataBinding.<FragmentHistoryVersionBinding>inflateInternal(inflater, R.layout.fragment_history_version, null, false, component);
  }

  public static FragmentHistoryVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHistoryVersionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a fragment_history_version layout; bind resolves
    // the binding by that layout id.
    return (FragmentHistoryVersionBinding)bind(component, view, R.layout.fragment_history_version);
  }
}
