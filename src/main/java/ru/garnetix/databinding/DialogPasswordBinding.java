/*
 * Declares the view fields and the view model slot for dialog_password, and sends every inflate
 * and bind overload through ViewDataBinding, which builds the registered subclass for that layout.
 * The five views are fixed at construction. The PasswordViewModel is held in mViewModel, which the
 * subclass's setViewModel writes and its text listeners read on each change.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.R;
import ru.garnetix.migration.module.navigation.more.profile.password.PasswordViewModel;

/**
 * Data-binding base for dialog_password. DialogPasswordBindingImpl binds both password fields to
 * the view model both ways.
 */
public abstract class DialogPasswordBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout btnSend;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etRepeatPassword;

  @NonNull
  public final TextInputLayout newPasswordField;

  @NonNull
  public final TextInputLayout repeatPasswordField;

  /**
   * Null until setViewModel runs; while null, edits in the fields are not written anywhere.
   */
  @Bindable
  protected PasswordViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields; the subclass passes 2, one per password
   * LiveData.
   */
  protected DialogPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout btnSend, EditText etNewPassword, EditText etRepeatPassword,
      TextInputLayout newPasswordField, TextInputLayout repeatPasswordField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.etNewPassword = etNewPassword;
    this.etRepeatPassword = etRepeatPassword;
    this.newPasswordField = newPasswordField;
    this.repeatPasswordField = repeatPasswordField;
  }

  /**
   * Implementations only store the model and request a rebind, so the views update on the next
   * binding pass, not inside this call.
   */
  public abstract void setViewModel(@Nullable PasswordViewModel viewModel);

  @Nullable
  public PasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // DataBindingUtil maps R.layout.dialog_password to its binding class during inflation and
    // returns that instance.
    return ViewDataBinding.<DialogPasswordBinding>inflateInternal(inflater, R.layout.dialog_password, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent, so the root carries no parent layout params.
    return ViewDataBinding.<DialogPasswordBinding>inflateInternal(inflater, R.layout.dialog_password, null, false, component);
  }

  public static DialogPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells DataBindingUtil which binding to build, so view must be a
    // dialog_password root.
    return (DialogPasswordBinding)bind(component, view, R.layout.dialog_password);
  }
}
