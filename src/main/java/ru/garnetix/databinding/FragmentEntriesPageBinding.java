/*
 * Binds fragment_entries_page under a RelativeLayout root. It holds an included layout wrapped as
 * MessageNoAuthEntriesBinding, plus a LinearLayout, a TabLayout and a ViewPager. bind resolves
 * them in that order and binds the include as soon as its root is found. It throws with the name
 * of the first id it can't find.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.garnetix.R;

public final class FragmentEntriesPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a nested binding, so the views inside the included layout are reached through its own
   * fields.
   */
  @NonNull
  public final MessageNoAuthEntriesBinding authLayout;

  @NonNull
  public final LinearLayout entriesLayout;

  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final ViewPager pager;

  private FragmentEntriesPageBinding(@NonNull RelativeLayout rootView,
      @NonNull MessageNoAuthEntriesBinding authLayout, @NonNull LinearLayout entriesLayout,
      @NonNull TabLayout indicator, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.authLayout = authLayout;
    this.entriesLayout = entriesLayout;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEntriesPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntriesPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; if attachToParent is true, the parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_entries_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntriesPageBinding bind(@NonNull View rootView) {
    int id;
    // A missing required view breaks out to the error below with its id.
    missingId: {
      id = net.garnetix.fabio.R.id.auth_layout;
      // Looked up as a plain View because the nested binding decides the concrete type of the
      // include's root.
      View authLayout = ViewBindings.findChildViewById(rootView, id);
      if (authLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Its work is therefore already done even
      // if a later view such as pager turns out to be missing and this method throws.
      MessageNoAuthEntriesBinding binding_authLayout = MessageNoAuthEntriesBinding.bind(authLayout);

      id = net.garnetix.fabio.R.id.entries_layout;
      LinearLayout entriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (entriesLayout == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.indicator;
      TabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // This runs only after all four lookups succeed; the cast throws if the root is not a
      // RelativeLayout.
      return new FragmentEntriesPageBinding((RelativeLayout) rootView, binding_authLayout,
          entriesLayout, indicator, pager);
    }
    // id still holds the value from the failed step, because each step assigns it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
