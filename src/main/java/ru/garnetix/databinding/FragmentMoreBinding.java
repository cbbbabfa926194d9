/*
 * Declares the data-binding class for the fragment_more layout: an abstract ViewDataBinding
 * holding 43 typed views and one bindable MoreViewModel slot. It does no lookups itself. The
 * constructor only stores the views handed in by a concrete subclass, and setViewModel is left to
 * that subclass. Every static inflate and bind overload routes into ViewDataBinding's
 * inflateInternal or bind with R.layout.fragment_more, using DataBindingUtil's default component
 * unless one is passed. getViewModel returns the mViewModel field, which stays null unless a
 * subclass stores a model.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.R;
import ru.garnetix.migration.module.navigation.more.MoreViewModel;

public abstract class FragmentMoreBinding extends ViewDataBinding {
  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView badgeVersions;

  @NonNull
  public final TextView btnAccounts;

  @NonNull
  public final RelativeLayout btnAuth;

  @NonNull
  public final RelativeLayout btnBalance;

  @NonNull
  public final RelativeLayout btnBonuses;

  @NonNull
  public final TextView btnCertificates;

  @NonNull
  public final RelativeLayout btnChats;

  @NonNull
  public final TextView btnDiscounts;

  @NonNull
  public final TextView btnHelp;

  @NonNull
  public final RelativeLayout btnLanguage;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final RelativeLayout btnPromo;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final RelativeLayout btnVersions;

  @NonNull
  public final RelativeLayout clientIcon;

  @NonNull
  public final RelativeLayout clientInfoArea;

  @NonNull
  public final TextView darkThemeButton;

  @NonNull
  public final TextView email;

  /**
   * Both separators are typed as plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View groupSeparator1;

  @NonNull
  public final View groupSeparator2;

  @NonNull
  public final CardView historyVersions;

  @NonNull
  public final ImageView ivAddIcon;

  @NonNull
  public final ImageView ivBalanceArrow;

  @NonNull
  public final ImageView ivBonusesArrow;

  @NonNull
  public final ImageView ivBusinessArrow;

  @NonNull
  public final ImageView ivChatsArrow;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final ImageView ivLanguageArrow;

  @NonNull
  public final ImageView ivMockup;

  @NonNull
  public final ImageView ivVersionsArrow;

  @NonNull
  public final TextView lightThemeButton;

  @NonNull
  public final NestedScrollView nsvMore;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView shortName;

  @NonNull
  public final MaterialSwitch themeSwitch;

  @NonNull
  public final TextView tvAuth;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBonuses;

  @NonNull
  public final TextView tvBusinessPromo;

  @NonNull
  public final TextView tvCurrentLanguage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameVersion;

  /**
   * Protected so the concrete subclass's setViewModel can store the model, which getViewModel then
   * reads back.
   */
  @Bindable
  protected MoreViewModel mViewModel;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. The remaining
   * arguments must come in the same order as the fields, because many neighbours share a type and
   * a swap would compile but bind the wrong view. For example, badge and badgeVersions are both
   * TextView.
   */
  protected FragmentMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView badge, TextView badgeVersions, TextView btnAccounts, RelativeLayout btnAuth,
      RelativeLayout btnBalance, RelativeLayout btnBonuses, TextView btnCertificates,
      RelativeLayout btnChats, TextView btnDiscounts, TextView btnHelp, RelativeLayout btnLanguage,
      TextView btnLogout, RelativeLayout btnPromo, TextView btnShare, RelativeLayout btnVersions,
      RelativeLayout clientIcon, RelativeLayout clientInfoArea, TextView darkThemeButton,
      TextView email, View groupSeparator1, View groupSeparator2, CardView historyVersions,
      ImageView ivAddIcon, ImageView ivBalanceArrow, ImageView ivBonusesArrow,
      ImageView ivBusinessArrow, ImageView ivChatsArrow, ImageView ivEmptyIcon,
      ImageView ivLanguageArrow, ImageView ivMockup, ImageView ivVersionsArrow,
      TextView lightThemeButton, NestedScrollView nsvMore, TextView phone, TextView shortName,
      MaterialSwitch themeSwitch, TextView tvAuth, TextView tvBalance, TextView tvBonuses,
      TextView tvBusinessPromo, TextView tvCurrentLanguage, TextView tvName,
      TextView tvNameVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badge = badge;
    this.badgeVersions = badgeVersions;
    this.btnAccounts = btnAccounts;
    this.btnAuth = btnAuth;
    this.btnBalance = btnBalance;
    this.btnBonuses = btnBonuses;
    this.btnCertificates = btnCertificates;
    this.btnChats = btnChats;
    this.btnDiscounts = btnDiscounts;
    this.btnHelp = btnHelp;
    this.btnLanguage = btnLanguage;
    this.btnLogout = btnLogout;
    this.btnPromo = btnPromo;
    this.btnShare = btnShare;
    this.btnVersions = btnVersions;
    this.clientIcon = clientIcon;
    this.clientInfoArea = clientInfoArea;
    this.darkThemeButton = darkThemeButton;
    this.email = email;
    this.groupSeparator1 = groupSeparator1;
    this.groupSeparator2 = groupSeparator2;
    this.historyVersions = historyVersions;
    this.ivAddIcon = ivAddIcon;
    this.ivBalanceArrow = ivBalanceArrow;
    this.ivBonusesArrow = ivBonusesArrow;
    this.ivBusinessArrow = ivBusinessArrow;
    this.ivChatsArrow = ivChatsArrow;
    this.ivEmptyIcon = ivEmptyIcon;
    this.ivLanguageArrow = ivLanguageArrow;
    this.ivMockup = ivMockup;
    this.ivVersionsArrow = ivVersionsArrow;
    this.lightThemeButton = lightThemeButton;
    this.nsvMore = nsvMore;
    this.phone = phone;
    this.shortName = shortName;
    this.themeSwitch = themeSwitch;
    this.tvAuth = tvAuth;
    this.tvBalance = tvBalance;
    this.tvBonuses = tvBonuses;
    this.tvBusinessPromo = tvBusinessPromo;
    this.tvCurrentLanguage = tvCurrentLanguage;
    this.tvName = tvName;
    this.tvNameVersion = tvNameVersion;
  }

  /**
   * Abstract here, so a concrete subclass decides how the model is stored and which views it
   * updates. The parameter is marked nullable, so passing null is allowed.
   */
  public abstract void setViewModel(@Nullable MoreViewModel viewModel);

  @Nullable
  public MoreViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so this is the overload to call unless a specific
    // binding component is needed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes the return type of ViewDataBinding.inflateInternal. root
    // and attachToRoot are passed through unchanged.
    return ViewDataBinding.<FragmentMoreBinding>inflateInternal(inflater, R.layout.fragment_more, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the component overload below, which always inflates with a null parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent and without attaching, so the returned root has no
    // parent-supplied layout parameters.
    return ViewDataBinding.<FragmentMoreBinding>inflateInternal(inflater, R.layout.fragment_more, null, false, component);
  }

  public static FragmentMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind takes the component first and the layout ID last. The cast assumes the
    // binding built for fragment_more is a FragmentMoreBinding.
    return (FragmentMoreBinding)bind(component, view, R.layout.fragment_more);
  }
}
