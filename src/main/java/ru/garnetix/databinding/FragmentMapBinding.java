/*
 * Binds the fragment_map layout to a RelativeLayout root with two required children, a CardView
 * and a MapView. Inflating goes through inflate, which passes the new view to bind. bind looks up
 * both children and then either builds the binding or throws, naming the first absent ID.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import ru.garnetix.R;

public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView findMeButton;

  /**
   * Only the view reference is held. The binding forwards no lifecycle calls to the MapView, so
   * whoever owns the binding must handle them.
   */
  @NonNull
  public final MapView mapBig;

  private FragmentMapBinding(@NonNull RelativeLayout rootView, @NonNull CardView findMeButton,
      @NonNull MapView mapBig) {
    this.rootView = rootView;
    this.findMeButton = findMeButton;
    this.mapBig = mapBig;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.find_me_button;
      CardView findMeButton = ViewBindings.findChildViewById(rootView, id);
      if (findMeButton == null) {
        break missingId;
      }

      id = R.id.mapBig;
      MapView mapBig = ViewBindings.findChildViewById(rootView, id);
      if (mapBig == null) {
        break missingId;
      }

      // find_me_button is looked up first, so a layout lacking both children reports
      // find_me_button. A layout lacking only the map reports mapBig.
      return new FragmentMapBinding((RelativeLayout) rootView, findMeButton, mapBig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
