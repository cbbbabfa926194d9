/*
 * Declares the typed view fields and the view model slot for dialog_user_info, and routes every
 * inflate and bind overload through ViewDataBinding, which builds the binding class registered for
 * that layout. The eight views are set once by the constructor. mViewModel holds the UserViewModel
 * written by the subclass's setViewModel; getViewModel returns it, or null before one is set.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.R;
import ru.garnetix.migration.module.navigation.more.profile.info.UserViewModel;

/**
 * Data-binding base for dialog_user_info. DialogUserInfoBindingImpl binds the two EditTexts to the
 * view model both ways.
 */
public abstract class DialogUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout btnChangeProfile;

  @NonNull
  public final ConstraintLayout clEmail;

  @NonNull
  public final ConstraintLayout clNew;

  @NonNull
  public final TextInputLayout emailField;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final TextInputLayout nameField;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected UserViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the view
   * arguments arrive in the order of the fields above.
   */
  protected DialogUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout btnChangeProfile, ConstraintLayout clEmail, ConstraintLayout clNew,
      TextInputLayout emailField, EditText etEmail, EditText etUserName, TextInputLayout nameField,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangeProfile = btnChangeProfile;
    this.clEmail = clEmail;
    this.clNew = clNew;
    this.emailField = emailField;
    this.etEmail = etEmail;
    this.etUserName = etUserName;
    this.nameField = nameField;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the model and request a rebind, so the fields update on the next binding
   * pass.
   */
  public abstract void setViewModel(@Nullable UserViewModel viewModel);

  @Nullable
  public UserViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which stays null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_user_info and returns the binding that
    // DataBindingUtil maps to that layout.
    return ViewDataBinding.<DialogUserInfoBinding>inflateInternal(inflater, R.layout.dialog_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent means the XML root's layout params are not applied.
    return ViewDataBinding.<DialogUserInfoBinding>inflateInternal(inflater, R.layout.dialog_user_info, null, false, component);
  }

  public static DialogUserInfoBinding bind(@NonNull View view) {
    // Same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a dialog_user_info layout, as the layout id decides which binding
    // is built.
    return (DialogUserInfoBinding)bind(component, view, R.layout.dialog_user_info);
  }
}
