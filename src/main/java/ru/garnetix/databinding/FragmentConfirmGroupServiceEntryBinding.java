/*
 * Binds the group service entry confirmation screen, rooted at a ConstraintLayout, to a continue
 * button, a card, a list and a warning text. bind looks up btnContinue, cardWarning,
 * rvConfirmEntries and warning in that order. It stops at the first id that is absent and throws
 * with its resource name. inflate and its one-argument overload both end in bind, so every binding
 * has all four views.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentConfirmGroupServiceEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final CardView cardWarning;

  @NonNull
  public final RecyclerView rvConfirmEntries;

  @NonNull
  public final TextView warning;

  private FragmentConfirmGroupServiceEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinue, @NonNull CardView cardWarning,
      @NonNull RecyclerView rvConfirmEntries, @NonNull TextView warning) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cardWarning = cardWarning;
    this.rvConfirmEntries = rvConfirmEntries;
    this.warning = warning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment.
   */
  @NonNull
  public static FragmentConfirmGroupServiceEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach. Only a true attachToParent adds the root to parent,
   * which then must not be null.
   */
  @NonNull
  public static FragmentConfirmGroupServiceEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_confirm_group_service_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmGroupServiceEntryBinding bind(@NonNull View rootView) {
    // For example, if rvConfirmEntries is missing, btnContinue and cardWarning are found, and the
    // break leaves id at R.id.rvConfirmEntries. warning is never looked up.
    int id;
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cardWarning;
      CardView cardWarning = ViewBindings.findChildViewById(rootView, id);
      if (cardWarning == null) {
        break missingId;
      }

      id = R.id.rvConfirmEntries;
      RecyclerView rvConfirmEntries = ViewBindings.findChildViewById(rootView, id);
      if (rvConfirmEntries == null) {
        break missingId;
      }

      // warning is the only id here taken from net.garnetix.fabio.R.
      id = net.garnetix.fabio.R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view tree with another root class
      // throws ClassCastException.
      return new FragmentConfirmGroupServiceEntryBinding((ConstraintLayout) rootView, btnContinue,
          cardWarning, rvConfirmEntries, warning);
    }
    // Reached only through a break, so id names the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
