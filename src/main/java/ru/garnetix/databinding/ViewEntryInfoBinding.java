/*
 * Binds the view_entry_info layout, rooted at a RelativeLayout, and exposes a CardView, a TextView
 * and two RecyclerViews found inside it. inflate always builds the view tree and then calls bind.
 * bind resolves the four children in order and either returns a fully populated binding or throws
 * a NullPointerException naming the first id it could not find.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ViewEntryInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardWarning;

  @NonNull
  public final TextView date;

  @NonNull
  public final RecyclerView rvWarnings;

  @NonNull
  public final RecyclerView workers;

  private ViewEntryInfoBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardWarning,
      @NonNull TextView date, @NonNull RecyclerView rvWarnings, @NonNull RecyclerView workers) {
    this.rootView = rootView;
    this.cardWarning = cardWarning;
    this.date = date;
    this.rvWarnings = rvWarnings;
    this.workers = workers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEntryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEntryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so that attaching happens only through addView below. That
    // call expects a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_entry_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEntryInfoBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing child view can be reported by name.
    int id;
    // A break leaves this block with id set to the lookup that failed, which skips the constructor
    // and reaches the error report.
    missingId: {
      id = R.id.cardWarning;
      CardView cardWarning = ViewBindings.findChildViewById(rootView, R.id.cardWarning);
      if (cardWarning == null) {
        break missingId;
      }

      // The date id comes from net.garnetix.fabio.R, not the imported R. Because id is set from
      // that same constant, a failure here is reported under that resource's name.
      id = net.garnetix.fabio.R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, net.garnetix.fabio.R.id.date);
      if (date == null) {
        break missingId;
      }

      id = R.id.rvWarnings;
      RecyclerView rvWarnings = ViewBindings.findChildViewById(rootView, R.id.rvWarnings);
      if (rvWarnings == null) {
        break missingId;
      }

      id = R.id.workers;
      RecyclerView workers = ViewBindings.findChildViewById(rootView, R.id.workers);
      if (workers == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new ViewEntryInfoBinding((RelativeLayout) rootView, cardWarning, date, rvWarnings,
          workers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
