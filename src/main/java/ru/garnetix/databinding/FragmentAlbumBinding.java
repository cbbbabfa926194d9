/*
 * Binds the album fragment layout to typed view references. Each inflate overload inflates the
 * layout without attaching it and ends in bind, and callers with an existing root can call bind
 * directly. bind looks up the ad pager and the empty-state layout by id, and uses the root itself
 * as layoutAlbum. If a view is absent, bind throws with the resource name of the first one it
 * could not find.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;
import ru.garnetix.view.CustomViewPager;

public final class FragmentAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomViewPager garnetixAdPager;

  @NonNull
  public final LinearLayout emptyImage;

  @NonNull
  public final RelativeLayout layoutAlbum;

  private FragmentAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomViewPager garnetixAdPager, @NonNull LinearLayout emptyImage,
      @NonNull RelativeLayout layoutAlbum) {
    this.rootView = rootView;
    this.garnetixAdPager = garnetixAdPager;
    this.emptyImage = emptyImage;
    this.layoutAlbum = layoutAlbum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view. Attaching is done by hand below, so attachToParent true
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id of the view
      // that was missing.
      id = net.garnetix.fabio.R.id.garnetix_ad_pager;
      CustomViewPager garnetixAdPager = ViewBindings.findChildViewById(rootView,
          net.garnetix.fabio.R.id.garnetix_ad_pager);
      if (garnetixAdPager == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.empty_image;
      LinearLayout emptyImage = ViewBindings.findChildViewById(rootView,
          net.garnetix.fabio.R.id.empty_image);
      if (emptyImage == null) {
        break missingId;
      }

      // No lookup is done here: the album layout is the root view itself. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout layoutAlbum = (RelativeLayout) rootView;

      return new FragmentAlbumBinding((RelativeLayout) rootView, garnetixAdPager, emptyImage,
          layoutAlbum);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
