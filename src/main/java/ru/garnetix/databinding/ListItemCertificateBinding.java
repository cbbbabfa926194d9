/*
 * Binds one list_item_certificate offer: after inflation, bind collects two images and four text
 * views found by id below the root. backgroundImage and companyImage are looked up without a null
 * check, so bind stores whatever it finds, null included. The four text views are required, and
 * the first missing one is reported through a NullPointerException. Callers therefore have to test
 * both image fields before use.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * Holds the views of one certificate offer, list_item_certificate. The two images are optional:
 * the adapter skips loading into an image view that is absent.
 */
public final class ListItemCertificateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Null when the inflated layout has no view with this id; the annotation tells callers to test
   * it.
   */
  @Nullable
  public final ImageView backgroundImage;

  @Nullable
  public final ImageView companyImage;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvCompanyRating;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvPrice;

  /**
   * Private; only bind creates instances, passing possibly null images and checked text views.
   */
  private ListItemCertificateBinding(@NonNull FrameLayout rootView, @Nullable ImageView backgroundImage, @Nullable ImageView companyImage, @NonNull TextView tvCompanyName, @NonNull TextView tvCompanyRating, @NonNull TextView tvDiscount, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.companyImage = companyImage;
    this.tvCompanyName = tvCompanyName;
    this.tvCompanyRating = tvCompanyRating;
    this.tvDiscount = tvDiscount;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, if any, only supplies layout parameters.
    View root = inflater.inflate(R.layout.list_item_certificate, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCertificateBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view, whose id is then reported.
    int id;
    missingId: {
      // No null check and no id assignment: a missing view is stored as null and does not raise
      // the missing-view error.
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, R.id.backgroundImage);

      ImageView companyImage = ViewBindings.findChildViewById(rootView, R.id.companyImage);

      // id is first set here, before any break, so it is assigned whenever the error path reads it
      // even though the two image lookups leave it untouched.
      id = R.id.tvCompanyName;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tvCompanyRating;
      TextView tvCompanyRating = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyRating == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }
      // Needs a FrameLayout root; another root type throws ClassCastException.
      return new ListItemCertificateBinding((FrameLayout) rootView, backgroundImage, companyImage, tvCompanyName, tvCompanyRating, tvDiscount, tvPrice);
    }
    // Only the four text views can lead here: with both images missing, tvCompanyName present and
    // tvCompanyRating absent, id is R.id.tvCompanyRating.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
