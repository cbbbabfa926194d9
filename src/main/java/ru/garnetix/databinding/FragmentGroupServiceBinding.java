/*
 * Gives typed access to the views of the fragment_group_service layout. inflate builds the view
 * tree and hands it to bind, which looks up twelve child views by id and passes them with the root
 * to the private constructor. The fields are final and set once, so a binding always refers to the
 * tree it was made from. A required view missing from the tree makes bind throw instead of
 * returning a partial binding.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentGroupServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View blur;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnReadMore;

  @NonNull
  public final TextView btnRecord;

  @NonNull
  public final ImageView icShare;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView rvWorkers;

  @NonNull
  public final RecyclerView tags;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSpecialistsTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no field is
   * null.
   */
  private FragmentGroupServiceBinding(@NonNull ConstraintLayout rootView, @NonNull View blur,
      @NonNull ImageView btnBack, @NonNull TextView btnReadMore, @NonNull TextView btnRecord,
      @NonNull ImageView icShare, @NonNull ImageView image, @NonNull RecyclerView rvWorkers,
      @NonNull RecyclerView tags, @NonNull TextView tvDesc, @NonNull TextView tvPrice,
      @NonNull TextView tvSpecialistsTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.blur = blur;
    this.btnBack = btnBack;
    this.btnReadMore = btnReadMore;
    this.btnRecord = btnRecord;
    this.icShare = icShare;
    this.image = image;
    this.rvWorkers = rvWorkers;
    this.tags = tags;
    this.tvDesc = tvDesc;
    this.tvPrice = tvPrice;
    this.tvSpecialistsTitle = tvSpecialistsTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not generated from any container.
   */
  @NonNull
  public static FragmentGroupServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so the root gets layout parameters from parent,
   * then adds it manually when attachToParent is true. Passing true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentGroupServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_group_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupServiceBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the lookup that failed.
    int id;
    // The lookups run in order, and the first null jumps past the return to the throw. Example: if
    // tvDesc is absent, id equals R.id.tvDesc and the message ends with that view's resource name.
    missingId: {
      id = R.id.blur;
      View blur = ViewBindings.findChildViewById(rootView, id);
      if (blur == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnReadMore;
      TextView btnReadMore = ViewBindings.findChildViewById(rootView, id);
      if (btnReadMore == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      TextView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.icShare;
      ImageView icShare = ViewBindings.findChildViewById(rootView, id);
      if (icShare == null) {
        break missingId;
      }

      // This id and the tvTitle id come from R classes other than ru.garnetix.R. The layout's view
      // must carry exactly the id value resolved here, or bind throws.
      id = ru.garnetix.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rvWorkers;
      RecyclerView rvWorkers = ViewBindings.findChildViewById(rootView, id);
      if (rvWorkers == null) {
        break missingId;
      }

      id = R.id.tags;
      RecyclerView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSpecialistsTitle;
      TextView tvSpecialistsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialistsTitle == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another top-level view type fails
      // here with ClassCastException.
      return new FragmentGroupServiceBinding((ConstraintLayout) rootView, blur, btnBack,
          btnReadMore, btnRecord, icShare, image, rvWorkers, tags, tvDesc, tvPrice,
          tvSpecialistsTitle, tvTitle);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
