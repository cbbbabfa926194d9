/*
 * Declares the binding for the welcome layout. It holds ten non-null view references for the
 * layout's buttons, texts and social container, plus the bound WelcomeViewModel in mViewModel.
 * Every static inflate and bind method resolves to R.layout.fragment_welcome through
 * ViewDataBinding, using either a component the caller passes in or DataBindingUtil's default one.
 * A subclass supplies setViewModel, which must store the model in mViewModel so that getViewModel
 * and the bound expressions see it.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.garnetix.R;
import ru.garnetix.migration.module.auth.welcome.WelcomeViewModel;

public abstract class FragmentWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnFacebook;

  @NonNull
  public final TextView btnGoogle;

  @NonNull
  public final TextView btnPhone;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnVk;

  /**
   * Unlike its siblings, this field holds another binding object rather than a view, so the views
   * inside that button layout are reached through it.
   */
  @NonNull
  public final YandexAuthButtonBinding btnYandex;

  @NonNull
  public final LinearLayout socialTypesContainer;

  @NonNull
  public final TextView tvDivider;

  @NonNull
  public final TextView tvSocialTitle;

  @NonNull
  public final TextView tvTermOfUse;

  @Bindable
  protected WelcomeViewModel mViewModel;

  protected FragmentWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnFacebook, TextView btnGoogle, TextView btnPhone, TextView btnPrivacy,
      TextView btnVk, YandexAuthButtonBinding btnYandex, LinearLayout socialTypesContainer,
      TextView tvDivider, TextView tvSocialTitle, TextView tvTermOfUse) {
    // _localFieldCount sets how many observable fields the base class keeps observer slots for in
    // this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnPhone = btnPhone;
    this.btnPrivacy = btnPrivacy;
    this.btnVk = btnVk;
    this.btnYandex = btnYandex;
    this.socialTypesContainer = socialTypesContainer;
    this.tvDivider = tvDivider;
    this.tvSocialTitle = tvSocialTitle;
    this.tvTermOfUse = tvTermOfUse;
  }

  public abstract void setViewModel(@Nullable WelcomeViewModel viewModel);

  @Nullable
  public WelcomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default component, so callers with no custom component can
    // omit it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding class matched to it; attachToRoot
    // decides whether the new view is added to root.
    return ViewDataBinding.<FragmentWelcomeBinding>inflateInternal(inflater, R.layout.fragment_welcome, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view stays detached and gets no
    // layout params from a container.
    return ViewDataBinding.<FragmentWelcomeBinding>inflateInternal(inflater, R.layout.fragment_welcome, null, false, component);
  }

  public static FragmentWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_welcome; the cast relies on the base method returning this
    // layout's binding type.
    return (FragmentWelcomeBinding)bind(component, view, R.layout.fragment_welcome);
  }
}
