/*
 * Declares the typed view fields and the view model slot for dialog_conditions, and routes every
 * inflate and bind overload through ViewDataBinding, which builds the concrete binding registered
 * for that layout. The view fields are set once by the constructor. mViewModel is written by the
 * subclass's setViewModel, and getViewModel only returns it, so it stays null until a model is
 * set.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.R;
import ru.garnetix.migration.module.entry.ConditionsBottomViewModel;

/**
 * Data-binding base for dialog_conditions. DialogConditionsBindingImpl hands the view model's
 * condition to the list through ConditionsBottomDialog.bindConditions.
 */
public abstract class DialogConditionsBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnClose;

  @NonNull
  public final RecyclerView rvConditions;

  @Bindable
  protected ConditionsBottomViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks;
   * DialogConditionsBindingImpl passes 1, for providerConditions.
   */
  protected DialogConditionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnClose, RecyclerView rvConditions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.rvConditions = rvConditions;
  }

  /**
   * Implementations store the model, mark the binding dirty and request a rebind rather than
   * updating views at once.
   */
  public abstract void setViewModel(@Nullable ConditionsBottomViewModel viewModel);

  @Nullable
  public ConditionsBottomViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil, which picks the binding class
    // for R.layout.dialog_conditions and returns that instance.
    return ViewDataBinding.<DialogConditionsBinding>inflateInternal(inflater, R.layout.dialog_conditions, root, attachToRoot, component);
  }

  @NonNull
  public static DialogConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached, with no parent for layout params.
    return ViewDataBinding.<DialogConditionsBinding>inflateInternal(inflater, R.layout.dialog_conditions, null, false, component);
  }

  public static DialogConditionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConditionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of a dialog_conditions layout, since the layout id passed here
    // decides which binding is built.
    return (DialogConditionsBinding)bind(component, view, R.layout.dialog_conditions);
  }
}
