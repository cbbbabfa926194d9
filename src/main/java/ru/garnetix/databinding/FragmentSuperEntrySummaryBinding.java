/*
 * Binds the fragment_super_entry_summary layout to typed fields. inflate builds the view tree from
 * that layout and hands its root to bind. bind looks up eleven required child views by id and
 * passes them, with the root cast to RelativeLayout, to the private constructor. Callers either
 * inflate a fresh tree or call bind on a view they already hold, and both routes end in bind. If
 * any lookup fails, bind throws instead of returning a partly filled binding, so every instance
 * has all fields set.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so
 * the views held never change after construction.
 */
public final class FragmentSuperEntrySummaryBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reached through getRoot rather than a public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView beautyShopAddress;

  @NonNull
  public final TextView btnConditions;

  @NonNull
  public final CardView btnPayment;

  @NonNull
  public final CheckBox cbAccept;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final LinearLayoutCompat llConditionsAccept;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final CardView logoArea;

  @NonNull
  public final RecyclerView multiEntryList;

  @NonNull
  public final TextView paymentButton;

  @NonNull
  public final TextView recordButton;

  private FragmentSuperEntrySummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView beautyShopAddress, @NonNull TextView btnConditions,
      @NonNull CardView btnPayment, @NonNull CheckBox cbAccept, @NonNull TextView companyName,
      @NonNull LinearLayoutCompat llConditionsAccept, @NonNull ImageView logo,
      @NonNull CardView logoArea, @NonNull RecyclerView multiEntryList,
      @NonNull TextView paymentButton, @NonNull TextView recordButton) {
    this.rootView = rootView;
    this.beautyShopAddress = beautyShopAddress;
    this.btnConditions = btnConditions;
    this.btnPayment = btnPayment;
    this.cbAccept = cbAccept;
    this.companyName = companyName;
    this.llConditionsAccept = llConditionsAccept;
    this.logo = logo;
    this.logoArea = logoArea;
    this.multiEntryList = multiEntryList;
    this.paymentButton = paymentButton;
    this.recordButton = recordButton;
  }

  /**
   * Returns the same RelativeLayout bind received, typed more narrowly than the View that the
   * ViewBinding interface declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentSuperEntrySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuperEntrySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root, and attaching is done by hand
    // below; a non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_super_entry_summary, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuperEntrySummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id that was not found; only a run where all eleven lookups succeed reaches the
    // return inside.
    missingId: {
      id = net.garnetix.fabio.R.id.beauty_shop_address;
      TextView beautyShopAddress = ViewBindings.findChildViewById(rootView, id);
      if (beautyShopAddress == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.btnConditions;
      TextView btnConditions = ViewBindings.findChildViewById(rootView, id);
      if (btnConditions == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.btnPayment;
      CardView btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.cbAccept;
      CheckBox cbAccept = ViewBindings.findChildViewById(rootView, id);
      if (cbAccept == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.llConditionsAccept;
      LinearLayoutCompat llConditionsAccept = ViewBindings.findChildViewById(rootView, id);
      if (llConditionsAccept == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_area;
      CardView logoArea = ViewBindings.findChildViewById(rootView, id);
      if (logoArea == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.multi_entry_list;
      RecyclerView multiEntryList = ViewBindings.findChildViewById(rootView, id);
      if (multiEntryList == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.payment_button;
      TextView paymentButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentButton == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.record_button;
      TextView recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, for example when
      // bind is handed the root of some other layout.
      return new FragmentSuperEntrySummaryBinding((RelativeLayout) rootView, beautyShopAddress,
          btnConditions, btnPayment, cbAccept, companyName, llConditionsAccept, logo, logoArea,
          multiEntryList, paymentButton, recordButton);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message; because the lookups run in a fixed order, the first absent view in that order is
    // the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
