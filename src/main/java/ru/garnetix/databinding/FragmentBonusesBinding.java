/*
 * Binds the bonuses layout: a RecyclerView for bonus entries and an empty-state text inside a
 * FrameLayout root. Both inflate overloads inflate the layout without attaching it and finish in
 * bind. bind finds the list first and the text second, and reports the first missing one by
 * resource name.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentBonusesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvBonuses;

  @NonNull
  public final TextView tvEmpty;

  private FragmentBonusesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvBonuses, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvBonuses = rvBonuses;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBonusesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBonusesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is built with the parent's layout params but added only by the next step. A null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_bonuses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBonusesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // rv_bonuses is read from ru.garnetix.R, while tv_empty comes from net.garnetix.fabio.R.
      id = R.id.rv_bonuses;
      RecyclerView rvBonuses = ViewBindings.findChildViewById(rootView, R.id.rv_bonuses);
      if (rvBonuses == null) {
        break missingId;
      }

      // Setting id before the lookup means a null result reports tv_empty by name.
      id = net.garnetix.fabio.R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView,
          net.garnetix.fabio.R.id.tv_empty);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when both views were found. The root cast throws ClassCastException for a
      // root that is not a FrameLayout.
      return new FragmentBonusesBinding((FrameLayout) rootView, rvBonuses, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
