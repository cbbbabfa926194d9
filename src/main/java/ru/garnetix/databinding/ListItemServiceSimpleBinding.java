/*
 * Binds the list_item_service_simple layout, a RelativeLayout root with six required children: a
 * plain View, four TextViews and a RelativeLayout. Callers inflate through one of the two inflate
 * methods, or pass an existing root to bind, where every path ends. bind looks up the children in
 * a fixed order and throws on the first missing one. When all six are found, it hands them to the
 * private constructor, and the binding exposes them as public final fields.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemServiceSimpleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View crossLine;

  @NonNull
  public final TextView oldCost;

  @NonNull
  public final RelativeLayout oldCostArea;

  @NonNull
  public final TextView serviceCost;

  @NonNull
  public final TextView serviceTime;

  @NonNull
  public final TextView tvName;

  /**
   * Private so that instances come only from bind, which has already checked every view for null.
   */
  private ListItemServiceSimpleBinding(@NonNull RelativeLayout rootView, @NonNull View crossLine,
      @NonNull TextView oldCost, @NonNull RelativeLayout oldCostArea,
      @NonNull TextView serviceCost, @NonNull TextView serviceTime, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.crossLine = crossLine;
    this.oldCost = oldCost;
    this.oldCostArea = oldCostArea;
    this.serviceCost = serviceCost;
    this.serviceTime = serviceTime;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServiceSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServiceSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens afterwards, so
    // that bind always receives the layout root itself.
    View root = inflater.inflate(R.layout.list_item_service_simple, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServiceSimpleBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so it still identifies the missing view after a break.
    int id;
    // A null lookup breaks out of this labeled block, which skips the return and reaches the
    // exception. Later lookups are not attempted.
    missingId: {
      id = net.garnetix.fabio.R.id.cross_line;
      // The declared type is plain View, so any view class with this ID is accepted.
      View crossLine = ViewBindings.findChildViewById(rootView, id);
      if (crossLine == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.old_cost;
      TextView oldCost = ViewBindings.findChildViewById(rootView, id);
      if (oldCost == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.old_cost_area;
      RelativeLayout oldCostArea = ViewBindings.findChildViewById(rootView, id);
      if (oldCostArea == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.service_cost;
      TextView serviceCost = ViewBindings.findChildViewById(rootView, id);
      if (serviceCost == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.service_time;
      TextView serviceTime = ViewBindings.findChildViewById(rootView, id);
      if (serviceTime == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes only after all six children are found. A root of another
      // class throws ClassCastException instead.
      return new ListItemServiceSimpleBinding((RelativeLayout) rootView, crossLine, oldCost,
          oldCostArea, serviceCost, serviceTime, tvName);
    }
    // Example: if cross_line and old_cost are found but old_cost_area is not, id holds the
    // old_cost_area ID. The message then ends with a name of the form package:id/old_cost_area.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
