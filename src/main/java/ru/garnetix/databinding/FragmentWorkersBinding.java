/*
 * Binds the workers list layout, which has a search field, a worker list, a message area with a
 * hint image, and a workers area, all under a RelativeLayout root. The inflate methods inflate
 * R.layout.fragment_workers and pass the root to bind. bind resolves each required child by id in
 * a fixed order and throws on the first one it cannot find, naming it by resource name. Once
 * built, the binding's fields are final and never null.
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
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentWorkersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView workerList;

  @NonNull
  public final LinearLayout workersArea;

  private FragmentWorkersBinding(@NonNull RelativeLayout rootView, @NonNull ImageView hintImage,
      @NonNull TextView message, @NonNull LinearLayout messageLayout,
      @NonNull SearchView searchView, @NonNull RecyclerView workerList,
      @NonNull LinearLayout workersArea) {
    this.rootView = rootView;
    this.hintImage = hintImage;
    this.message = message;
    this.messageLayout = messageLayout;
    this.searchView = searchView;
    this.workerList = workerList;
    this.workersArea = workersArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent; the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so a given parent still supplies
    // layout params. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_workers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves the block with id set to the failing lookup, so the code after the block
    // can name that view.
    missingId: {
      id = R.id.hint_image;
      ImageView hintImage = ViewBindings.findChildViewById(rootView, id);
      if (hintImage == null) {
        break missingId;
      }

      id = ru.garnetix.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.message_layout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.worker_list;
      RecyclerView workerList = ViewBindings.findChildViewById(rootView, id);
      if (workerList == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.workers_area;
      LinearLayout workersArea = ViewBindings.findChildViewById(rootView, id);
      if (workersArea == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout; any other type throws
      // ClassCastException here.
      return new FragmentWorkersBinding((RelativeLayout) rootView, hintImage, message,
          messageLayout, searchView, workerList, workersArea);
    }
    // Only the first missing id is reported, because the lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
