/*
 * Abstract data-binding type for the dialog_bottom_container layout, holding the app bar,
 * collapsing toolbar, fragment container, a LinearLayoutCompat and an optional nested
 * CollapsingCompanyBinding. Every inflate and bind overload funnels into ViewDataBinding with this
 * layout id, which creates the concrete subclass; the overloads without a component pass
 * DataBindingUtil's default component. Fields are set once in the protected constructor, which the
 * subclass calls with views it has already located.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;

import ru.garnetix.R;

public abstract class DialogBottomContainerBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final SubtitleCollapsingToolbarLayout collapsingToolbar;

  /**
   * Nullable because the subclass binds it only when the included layout's view was found.
   */
  @Nullable
  public final CollapsingCompanyBinding containerCollapsing;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; the only subclass shown passes 0.
   */
  protected DialogBottomContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, SubtitleCollapsingToolbarLayout collapsingToolbar,
      CollapsingCompanyBinding containerCollapsing, FragmentContainerView fragmentContainer,
      LinearLayoutCompat rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.containerCollapsing = containerCollapsing;
    this.fragmentContainer = fragmentContainer;
    this.rootView = rootView;
  }

  @NonNull
  public static DialogBottomContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DialogBottomContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root and returns the binding built for it, cast to
    // this type.
    return ViewDataBinding.<DialogBottomContainerBinding>inflateInternal(inflater, R.layout.dialog_bottom_container, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBottomContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with the default component, so the layout gets no parent
    // and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DialogBottomContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view is detached and has no parent layout
    // params.
    return ViewDataBinding.<DialogBottomContainerBinding>inflateInternal(inflater, R.layout.dialog_bottom_container, null, false, component);
  }

  @NonNull
  public static DialogBottomContainerBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DialogBottomContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view having been inflated from dialog_bottom_container, the layout id
    // passed here.
    return (DialogBottomContainerBinding)bind(component, view, R.layout.dialog_bottom_container);
  }
}
