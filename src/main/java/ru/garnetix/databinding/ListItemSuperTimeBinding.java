/*
 * Wraps an inflated list_item_super_time layout and holds direct references to its required child
 * views, including a nested ViewTimeChooserHolderBinding for the time chooser block. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each child by id, and a binding
 * is created only if all nine lookups succeed. The fields are final and set once in the private
 * constructor, so callers reach these views through this object instead of repeated findViewById
 * calls.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.adapter.multientry.EntryWorkerView;

public final class ListItemSuperTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final RelativeLayout moreArea;

  @NonNull
  public final View scheduleSeparator;

  @NonNull
  public final ViewTimeChooserHolderBinding timeContent;

  @NonNull
  public final TextView visibilityButton;

  @NonNull
  public final TextView visitLabel;

  @NonNull
  public final LinearLayout workerArea;

  @NonNull
  public final EntryWorkerView workersView;

  private ListItemSuperTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteButton,
      @NonNull TextView emptyMessage, @NonNull RelativeLayout moreArea,
      @NonNull View scheduleSeparator, @NonNull ViewTimeChooserHolderBinding timeContent,
      @NonNull TextView visibilityButton, @NonNull TextView visitLabel,
      @NonNull LinearLayout workerArea, @NonNull EntryWorkerView workersView) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.emptyMessage = emptyMessage;
    this.moreArea = moreArea;
    this.scheduleSeparator = scheduleSeparator;
    this.timeContent = timeContent;
    this.visibilityButton = visibilityButton;
    this.visitLabel = visitLabel;
    this.workerArea = workerArea;
    this.workersView = workersView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSuperTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container, and the
    // caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSuperTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view, and the explicit addView below then adds it once. parent
    // must be non-null when attachToParent is true, because it is dereferenced there.
    View root = inflater.inflate(R.layout.list_item_super_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSuperTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the first
    // missing view. For example, if deleteButton is found but emptyMessage is not, the exception
    // names empty_message. Ids come from both ru.garnetix.R and net.garnetix.fabio.R, and each
    // must equal the id carried by the inflated layout's view.
    missingId: {
      id = net.garnetix.fabio.R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.more_area;
      RelativeLayout moreArea = ViewBindings.findChildViewById(rootView, id);
      if (moreArea == null) {
        break missingId;
      }

      id = R.id.schedule_separator;
      View scheduleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (scheduleSeparator == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.time_content;
      View timeContent = ViewBindings.findChildViewById(rootView, id);
      if (timeContent == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so an exception thrown inside it
      // escapes before visibilityButton is ever checked.
      ViewTimeChooserHolderBinding binding_timeContent = ViewTimeChooserHolderBinding.bind(timeContent);

      id = net.garnetix.fabio.R.id.visibility_button;
      TextView visibilityButton = ViewBindings.findChildViewById(rootView, id);
      if (visibilityButton == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.visit_label;
      TextView visitLabel = ViewBindings.findChildViewById(rootView, id);
      if (visitLabel == null) {
        break missingId;
      }

      id = R.id.worker_area;
      LinearLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.workers_view;
      EntryWorkerView workersView = ViewBindings.findChildViewById(rootView, id);
      if (workersView == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a root that is not a LinearLayout fails with
      // ClassCastException only once all children are found.
      return new ListItemSuperTimeBinding((LinearLayout) rootView, deleteButton, emptyMessage,
          moreArea, scheduleSeparator, binding_timeContent, visibilityButton, visitLabel,
          workerArea, workersView);
    }
    // Reached only through a break. getResourceName turns the stored int id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
