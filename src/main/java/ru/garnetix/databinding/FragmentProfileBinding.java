/*
 * Declares the abstract binding for the profile screen: typed references to fourteen of its views
 * plus a bindable slot for the ProfileViewModel. Instances are obtained through the static inflate
 * and bind methods. These hand the layout id and a binding component to ViewDataBinding and cast
 * the result back to this type. The view-model setter is abstract, so storing the model and
 * applying it to the views is left to a concrete subclass.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.garnetix.R;
import ru.garnetix.migration.module.navigation.more.profile.ProfileViewModel;

/**
 * Data-binding base for fragment_profile. FragmentProfileBindingImpl shows the user and routes the
 * clicks to the view model.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnBonuses;

  @NonNull
  public final TextView btnDiscounts;

  @NonNull
  public final TextView btnProfileRemove;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final RelativeLayout clientIcon;

  @NonNull
  public final RelativeLayout clientInfoArea;

  @NonNull
  public final CardView cvIcon;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView ivAddIcon;

  @NonNull
  public final ImageView ivBonusesArrow;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView shortName;

  @NonNull
  public final TextView tvBonuses;

  @NonNull
  public final TextView tvName;

  @Bindable
  protected ProfileViewModel mViewModel;

  /**
   * Called by a concrete subclass with views it has already located; the first three arguments go
   * unchanged to ViewDataBinding.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnBonuses, TextView btnDiscounts, TextView btnProfileRemove, TextView btnSend,
      RelativeLayout clientIcon, RelativeLayout clientInfoArea, CardView cvIcon, TextView email,
      ImageView ivAddIcon, ImageView ivBonusesArrow, TextView phone, TextView shortName,
      TextView tvBonuses, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBonuses = btnBonuses;
    this.btnDiscounts = btnDiscounts;
    this.btnProfileRemove = btnProfileRemove;
    this.btnSend = btnSend;
    this.clientIcon = clientIcon;
    this.clientInfoArea = clientInfoArea;
    this.cvIcon = cvIcon;
    this.email = email;
    this.ivAddIcon = ivAddIcon;
    this.ivBonusesArrow = ivBonusesArrow;
    this.phone = phone;
    this.shortName = shortName;
    this.tvBonuses = tvBonuses;
    this.tvName = tvName;
  }

  /**
   * Each subclass decides how the model reaches mViewModel and the views; the annotation allows
   * null.
   */
  public abstract void setViewModel(@Nullable ProfileViewModel viewModel);

  @Nullable
  public ProfileViewModel getViewModel() {
    // Returns null until a model has been stored.
    return mViewModel;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, so callers need not pick one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_profile and returns the binding created for that
    // layout; the type argument sets the return type.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Like the four-argument form with no parent: the root gets no container layout parameters and
    // is not attached.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated fragment_profile view; the layout id tells ViewDataBinding which
    // binding to build, and the result is cast to this type.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
