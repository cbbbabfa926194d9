/*
 * Binds the successful certificate payment layout, a ConstraintLayout root with a ready text view,
 * two guidelines, an image and two text views, into one object with a typed field for each.
 * inflate creates the tree and hands it to bind, and bind looks up the six children by id and
 * throws with the resource name of the first one missing, so a returned instance has no null
 * field.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentSuccessfulCertificatePaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnReady;

  /**
   * Guideline views are part of the tree like any other child, so they too must be present for
   * bind to succeed.
   */
  @NonNull
  public final Guideline guidelineEndMain;

  @NonNull
  public final Guideline guidelineStartMain;

  @NonNull
  public final ImageView ivPayment;

  @NonNull
  public final TextView tvPaymentDescription;

  @NonNull
  public final TextView tvPaymentEmail;

  private FragmentSuccessfulCertificatePaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnReady, @NonNull Guideline guidelineEndMain,
      @NonNull Guideline guidelineStartMain, @NonNull ImageView ivPayment,
      @NonNull TextView tvPaymentDescription, @NonNull TextView tvPaymentEmail) {
    this.rootView = rootView;
    this.btnReady = btnReady;
    this.guidelineEndMain = guidelineEndMain;
    this.guidelineStartMain = guidelineStartMain;
    this.ivPayment = ivPayment;
    this.tvPaymentDescription = tvPaymentDescription;
    this.tvPaymentEmail = tvPaymentEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuccessfulCertificatePaymentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuccessfulCertificatePaymentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that root is the ConstraintLayout itself; parent, if
    // given, only supplies layout parameters until the addView below.
    View root = inflater.inflate(R.layout.fragment_successful_certificate_payment, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuccessfulCertificatePaymentBinding bind(@NonNull View rootView) {
    int id;
    // Example: if btn_ready is found and guidelineEndMain is absent, the break leaves id on
    // guidelineEndMain's id and the exception names it; guidelineStartMain and the rest are never
    // looked up.
    missingId: {
      id = net.garnetix.fabio.R.id.btn_ready;
      TextView btnReady = ViewBindings.findChildViewById(rootView, id);
      if (btnReady == null) {
        break missingId;
      }

      // The guideline, image and description ids come from the imported R, while btn_ready and
      // tv_payment_email come from net.garnetix.fabio.R.
      id = R.id.guidelineEndMain;
      Guideline guidelineEndMain = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEndMain == null) {
        break missingId;
      }

      id = R.id.guidelineStartMain;
      Guideline guidelineStartMain = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStartMain == null) {
        break missingId;
      }

      id = R.id.iv_payment;
      ImageView ivPayment = ViewBindings.findChildViewById(rootView, id);
      if (ivPayment == null) {
        break missingId;
      }

      id = R.id.tv_payment_description;
      TextView tvPaymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDescription == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tv_payment_email;
      TextView tvPaymentEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentEmail == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all six lookups succeed, and any other root
      // type throws ClassCastException here.
      return new FragmentSuccessfulCertificatePaymentBinding((ConstraintLayout) rootView, btnReady,
          guidelineEndMain, guidelineStartMain, ivPayment, tvPaymentDescription, tvPaymentEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
