/*
 * Turns the list_item_worker_drop_down layout, rooted at a RelativeLayout, into typed references
 * for seven child views plus the root itself. The inflate overloads build the tree from the layout
 * resource and hand the root to bind. bind checks each required child in turn and builds the
 * binding only when all of them are found. The actionList field and getRoot both return the root
 * view, so either can be used for the whole item.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemWorkerDropDownBinding implements ViewBinding {
  /**
   * After bind, this is the same object as actionList.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionList;

  @NonNull
  public final View grayCardView;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final TextView tvWorkerName;

  @NonNull
  public final TextView userShortName;

  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final TextView workerCategory;

  @NonNull
  public final ImageView workerIcon;

  /**
   * Receives the root twice, as rootView and as actionList, and stores both without comparing
   * them.
   */
  private ListItemWorkerDropDownBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionList, @NonNull View grayCardView, @NonNull ImageView ivCheckbox,
      @NonNull TextView tvWorkerName, @NonNull TextView userShortName,
      @NonNull RelativeLayout workerArea, @NonNull TextView workerCategory,
      @NonNull ImageView workerIcon) {
    this.rootView = rootView;
    this.actionList = actionList;
    this.grayCardView = grayCardView;
    this.ivCheckbox = ivCheckbox;
    this.tvWorkerName = tvWorkerName;
    this.userShortName = userShortName;
    this.workerArea = workerArea;
    this.workerCategory = workerCategory;
    this.workerIcon = workerIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkerDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the item's own root, which bind
    // needs. The optional parent only supplies layout params here.
    View root = inflater.inflate(R.layout.list_item_worker_drop_down, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerDropDownBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing child view; its id is reported below.
    int id;
    missingId: {
      // The root itself serves as actionList, so no lookup is made for it. Because this cast runs
      // before any child lookup, a root that is not a RelativeLayout fails with ClassCastException
      // even when every child exists.
      RelativeLayout actionList = (RelativeLayout) rootView;

      // If gray_card_view is absent, the break leaves id equal to R.id.gray_card_view and none of
      // the six later lookups runs.
      id = R.id.gray_card_view;
      View grayCardView = ViewBindings.findChildViewById(rootView, id);
      if (grayCardView == null) {
        break missingId;
      }

      id = R.id.ivCheckbox;
      ImageView ivCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.tvWorkerName;
      TextView tvWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerName == null) {
        break missingId;
      }

      id = R.id.user_short_name;
      TextView userShortName = ViewBindings.findChildViewById(rootView, id);
      if (userShortName == null) {
        break missingId;
      }

      id = R.id.worker_area;
      RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
        break missingId;
      }

      id = R.id.worker_category;
      TextView workerCategory = ViewBindings.findChildViewById(rootView, id);
      if (workerCategory == null) {
        break missingId;
      }

      id = R.id.worker_icon;
      ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
      if (workerIcon == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, because the same cast already succeeded for
      // actionList.
      return new ListItemWorkerDropDownBinding((RelativeLayout) rootView, actionList, grayCardView,
          ivCheckbox, tvWorkerName, userShortName, workerArea, workerCategory, workerIcon);
    }
    // The numeric id of the first missing view is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
