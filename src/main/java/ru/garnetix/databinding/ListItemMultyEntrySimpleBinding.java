/*
 * Wraps an inflated list item whose root is a CardView and exposes eleven of its child views as
 * final fields, so callers reach them without their own lookups. Callers either use inflate, which
 * builds the tree from the list_item_multy_entry_simple layout and hands it to bind, or call bind
 * directly on a tree they already have. bind resolves every child by id and only then calls the
 * private constructor. A failed lookup ends in an exception naming the absent id, so an instance
 * never holds a null view.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class ListItemMultyEntrySimpleBinding implements ViewBinding {
  /**
   * The exact view handed to bind, cast to CardView; getRoot returns this same object so the
   * caller can place it in a list or container.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout btnConditions;

  @NonNull
  public final LinearLayout llSummaryArea;

  @NonNull
  public final TextView note;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final TextView tvEntryLength;

  @NonNull
  public final TextView tvEntryTime;

  @NonNull
  public final TextView tvWorkerCategory;

  @NonNull
  public final TextView tvWorkerName;

  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerShortName;

  /**
   * Private, so the only way in is through bind, which supplies the views after checking that each
   * one is non-null.
   */
  private ListItemMultyEntrySimpleBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout btnConditions, @NonNull LinearLayout llSummaryArea,
      @NonNull TextView note, @NonNull RecyclerView rvServices, @NonNull TextView tvEntryLength,
      @NonNull TextView tvEntryTime, @NonNull TextView tvWorkerCategory,
      @NonNull TextView tvWorkerName, @NonNull RelativeLayout workerArea,
      @NonNull ImageView workerIcon, @NonNull TextView workerShortName) {
    this.rootView = rootView;
    this.btnConditions = btnConditions;
    this.llSummaryArea = llSummaryArea;
    this.note = note;
    this.rvServices = rvServices;
    this.tvEntryLength = tvEntryLength;
    this.tvEntryTime = tvEntryTime;
    this.tvWorkerCategory = tvWorkerCategory;
    this.tvWorkerName = tvWorkerName;
    this.workerArea = workerArea;
    this.workerIcon = workerIcon;
    this.workerShortName = workerShortName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMultyEntrySimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMultyEntrySimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attach is false, so inflate returns the
    // item's own root rather than the parent. Attaching is done separately below, which means bind
    // always receives the item root.
    View root = inflater.inflate(R.layout.list_item_multy_entry_simple, parent, false);
    // Precondition: a true attachToParent needs a non-null parent, otherwise addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMultyEntrySimpleBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    missingId: {
      // Each step stores its id before the lookup, the checks run in this fixed order, and the
      // first null skips the rest. This id and most of the others come from net.garnetix.fabio.R,
      // while llSummaryArea and worker_area come from ru.garnetix.R.
      id = net.garnetix.fabio.R.id.btnConditions;
      RelativeLayout btnConditions = ViewBindings.findChildViewById(rootView, id);
      if (btnConditions == null) {
        break missingId;
      }

      id = R.id.llSummaryArea;
      LinearLayout llSummaryArea = ViewBindings.findChildViewById(rootView, id);
      if (llSummaryArea == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.rvServices;
      RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
      if (rvServices == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvEntryLength;
      TextView tvEntryLength = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryLength == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvEntryTime;
      TextView tvEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryTime == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvWorkerCategory;
      TextView tvWorkerCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerCategory == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvWorkerName;
      TextView tvWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerName == null) {
        break missingId;
      }

      id = R.id.worker_area;
      RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.worker_icon;
      ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
      if (workerIcon == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.worker_short_name;
      TextView workerShortName = ViewBindings.findChildViewById(rootView, id);
      if (workerShortName == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast assumes the layout root is a
      // CardView and throws ClassCastException otherwise.
      return new ListItemMultyEntrySimpleBinding((CardView) rootView, btnConditions, llSummaryArea,
          note, rvServices, tvEntryLength, tvEntryTime, tvWorkerCategory, tvWorkerName, workerArea,
          workerIcon, workerShortName);
    }
    // Example: if btnConditions and llSummaryArea are found but note is not, id still holds note's
    // id, so getResourceName yields that id's full name and the message reports it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
