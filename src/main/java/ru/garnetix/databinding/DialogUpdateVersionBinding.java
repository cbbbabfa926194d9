/*
 * Declares the typed view fields and the observable viewModel slot for the dialog_update_version
 * layout on top of ViewDataBinding, and leaves setViewModel and the binding logic to a concrete
 * subclass. The static inflate and bind overloads all pass the same layout ID to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. When the caller gives no component,
 * they supply DataBindingUtil's default component.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.garnetix.R;
import ru.garnetix.migration.common.htmltextview.ExpandableTextView;
import ru.garnetix.migration.module.navigation.more.profile.versions.update.UpdateVersionViewModel;

public abstract class DialogUpdateVersionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat clBannerDialog;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivVersion;

  @NonNull
  public final TextView tvActualVersion;

  @NonNull
  public final ExpandableTextView tvDescription;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvVersionDate;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Holds the view model that the layout expressions read. The subclass's setViewModel writes it.
   * It may be null, and getViewModel then returns null.
   */
  @Bindable
  protected UpdateVersionViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The view
   * arguments must arrive in this exact order, because each one is assigned to the field in the
   * same position.
   */
  protected DialogUpdateVersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat clBannerDialog, ImageView ivClose, ImageView ivVersion,
      TextView tvActualVersion, ExpandableTextView tvDescription, TextView tvMore, TextView tvName,
      TextView tvTemp, TextView tvUpdate, TextView tvVersionDate, TextView tvVersionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBannerDialog = clBannerDialog;
    this.ivClose = ivClose;
    this.ivVersion = ivVersion;
    this.tvActualVersion = tvActualVersion;
    this.tvDescription = tvDescription;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvTemp = tvTemp;
    this.tvUpdate = tvUpdate;
    this.tvVersionDate = tvVersionDate;
    this.tvVersionName = tvVersionName;
  }

  public abstract void setViewModel(@Nullable UpdateVersionViewModel viewModel);

  @Nullable
  public UpdateVersionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both the callers of this overload and the component
    // overload take the same inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is handed on to the library, which does the attaching itself and returns the
    // binding for the inflated layout rather than for the parent.
    return ViewDataBinding.<DialogUpdateVersionBinding>inflateInternal(inflater, R.layout.dialog_update_version, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached, with no parent for layout params.
    return ViewDataBinding.<DialogUpdateVersionBinding>inflateInternal(inflater, R.layout.dialog_update_version, null, false, component);
  }

  public static DialogUpdateVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUpdateVersionBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout ID so the library can pick the binding for this layout. The result comes
    // back as a general ViewDataBinding and is narrowed here by a cast.
    return (DialogUpdateVersionBinding)bind(component, view, R.layout.dialog_update_version);
  }
}
