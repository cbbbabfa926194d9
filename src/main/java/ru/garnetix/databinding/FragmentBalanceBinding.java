/*
 * Binds the balance layout: a RecyclerView for entries and an empty-state text under a FrameLayout
 * root. inflate inflates the layout detached, optionally attaches it to the parent, and passes the
 * root to bind. bind looks up the list, then the text, and throws with the name of the first
 * absent view.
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

public final class FragmentBalanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvBalance;

  @NonNull
  public final TextView tvEmpty;

  private FragmentBalanceBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvBalance, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvBalance = rvBalance;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true, the parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBalanceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // rv_balance resolves through ru.garnetix.R, while tv_empty below comes from
      // net.garnetix.fabio.R.
      id = R.id.rv_balance;
      RecyclerView rvBalance = ViewBindings.findChildViewById(rootView, R.id.rv_balance);
      if (rvBalance == null) {
        break missingId;
      }

      // id is reassigned before the lookup so a break reports tv_empty, not rv_balance.
      id = net.garnetix.fabio.R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView,
          net.garnetix.fabio.R.id.tv_empty);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentBalanceBinding((FrameLayout) rootView, rvBalance, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
