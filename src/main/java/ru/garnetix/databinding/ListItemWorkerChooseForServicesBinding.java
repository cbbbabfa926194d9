/*
 * Turns the list_item_worker_choose_for_services layout, whose root is a CardView, into one object
 * holding typed references to ten of its child views. Both inflate overloads build the view tree
 * from the layout resource and pass its root to bind. bind looks up each required child by id, and
 * only when all ten are present does it call the private constructor. A caller that already holds
 * an inflated root can call bind directly. Every public field is set once and is non-null on any
 * binding that bind returns.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemWorkerChooseForServicesBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a CardView rather
   * than a plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cost;

  @NonNull
  public final RelativeLayout costArea;

  @NonNull
  public final View crossLine;

  @NonNull
  public final ImageView dragButton;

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

  @NonNull
  public final RecyclerView workersIcons;

  /**
   * Private, so an instance can only come from bind after every lookup has succeeded; it stores
   * the references it is given and does not check them again.
   */
  private ListItemWorkerChooseForServicesBinding(@NonNull CardView rootView,
      @NonNull ImageView cost, @NonNull RelativeLayout costArea, @NonNull View crossLine,
      @NonNull ImageView dragButton, @NonNull TextView oldCost,
      @NonNull RelativeLayout oldCostArea, @NonNull TextView serviceCost,
      @NonNull TextView serviceTime, @NonNull TextView tvName,
      @NonNull RecyclerView workersIcons) {
    this.rootView = rootView;
    this.cost = cost;
    this.costArea = costArea;
    this.crossLine = crossLine;
    this.dragButton = dragButton;
    this.oldCost = oldCost;
    this.oldCostArea = oldCostArea;
    this.serviceCost = serviceCost;
    this.serviceTime = serviceTime;
    this.tvName = tvName;
    this.workersIcons = workersIcons;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkerChooseForServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout_ attributes
    // against, and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerChooseForServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root itself and not
    // the parent. The parent, when given, only supplies layout params, and attaching is done below
    // so that bind still receives the item's root.
    View root = inflater.inflate(R.layout.list_item_worker_choose_for_services, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerChooseForServicesBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing child view; its id is reported below.
    int id;
    // The lookups run in the order written. If cost and cost_area are found but cross_line is not,
    // id still holds R.id.cross_line when the break lands below, so the error names that view and
    // the seven later lookups never run.
    missingId: {
      id = R.id.cost;
      ImageView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.cost_area;
      RelativeLayout costArea = ViewBindings.findChildViewById(rootView, id);
      if (costArea == null) {
        break missingId;
      }

      id = R.id.cross_line;
      View crossLine = ViewBindings.findChildViewById(rootView, id);
      if (crossLine == null) {
        break missingId;
      }

      id = R.id.drag_button;
      ImageView dragButton = ViewBindings.findChildViewById(rootView, id);
      if (dragButton == null) {
        break missingId;
      }

      id = R.id.old_cost;
      TextView oldCost = ViewBindings.findChildViewById(rootView, id);
      if (oldCost == null) {
        break missingId;
      }

      id = R.id.old_cost_area;
      RelativeLayout oldCostArea = ViewBindings.findChildViewById(rootView, id);
      if (oldCostArea == null) {
        break missingId;
      }

      id = R.id.service_cost;
      TextView serviceCost = ViewBindings.findChildViewById(rootView, id);
      if (serviceCost == null) {
        break missingId;
      }

      id = R.id.service_time;
      TextView serviceTime = ViewBindings.findChildViewById(rootView, id);
      if (serviceTime == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.workers_icons;
      RecyclerView workersIcons = ViewBindings.findChildViewById(rootView, id);
      if (workersIcons == null) {
        break missingId;
      }

      // The root is cast only here, after all ten children are found, so a root that is not a
      // CardView throws ClassCastException only once every child lookup has passed.
      return new ListItemWorkerChooseForServicesBinding((CardView) rootView, cost, costArea,
          crossLine, dragButton, oldCost, oldCostArea, serviceCost, serviceTime, tvName,
          workersIcons);
    }
    // Converts the numeric id held in id into its resource name so that the message names the
    // view, for example one ending in id/cross_line.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing instead of returning a partly filled binding, which
    // is what lets every field stay non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
