/*
 * Holds typed references to the views of the collapsing_company layout so callers reach them
 * without repeated findViewById calls. Both inflate overloads end in bind, which looks up each
 * view under the given root in a fixed order and stops at the first one not found, throwing a
 * NullPointerException that names that id. When every lookup succeeds, bind hands all references
 * to the private constructor, so a binding never exists with a missing view. The root must be a
 * RelativeLayout, because bind casts it both for getRoot and for rlCompanyInfo.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class CollapsingCompanyBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object here and as rlCompanyInfo.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCall;

  @NonNull
  public final ImageView btnChat;

  @NonNull
  public final TextView btnMap;

  @NonNull
  public final CardView btnRecord;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivAwards;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivCompanyIcon;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayoutCompat llSchedule;

  @NonNull
  public final RelativeLayout rlCompanyContent;

  /**
   * Never looked up by id: bind casts the root view itself into this field.
   */
  @NonNull
  public final RelativeLayout rlCompanyInfo;

  @NonNull
  public final RecyclerView rvLinks;

  @NonNull
  public final RelativeLayout rvNameArea;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSchedule;

  /**
   * Private, so bind is the only way in, and it checks each argument for null before calling this.
   */
  private CollapsingCompanyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnCall,
      @NonNull ImageView btnChat, @NonNull TextView btnMap, @NonNull CardView btnRecord,
      @NonNull ImageView ivArrow, @NonNull ImageView ivAwards, @NonNull ImageView ivBackground,
      @NonNull ImageView ivCompanyIcon, @NonNull ImageView ivVip,
      @NonNull LinearLayoutCompat llSchedule, @NonNull RelativeLayout rlCompanyContent,
      @NonNull RelativeLayout rlCompanyInfo, @NonNull RecyclerView rvLinks,
      @NonNull RelativeLayout rvNameArea, @NonNull TextView tvAddress, @NonNull TextView tvName,
      @NonNull TextView tvSchedule) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnChat = btnChat;
    this.btnMap = btnMap;
    this.btnRecord = btnRecord;
    this.ivArrow = ivArrow;
    this.ivAwards = ivAwards;
    this.ivBackground = ivBackground;
    this.ivCompanyIcon = ivCompanyIcon;
    this.ivVip = ivVip;
    this.llSchedule = llSchedule;
    this.rlCompanyContent = rlCompanyContent;
    this.rlCompanyInfo = rlCompanyInfo;
    this.rvLinks = rvLinks;
    this.rvNameArea = rvNameArea;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.tvSchedule = tvSchedule;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and stays detached until the
   * caller adds it somewhere.
   */
  @NonNull
  public static CollapsingCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build layout params; attaching is left to
    // addView below.
    View root = inflater.inflate(R.layout.collapsing_company, parent, false);
    // A true attachToParent with a null parent fails at addView. Because addView runs before bind,
    // a layout missing a view is already attached when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a RelativeLayout root; any other type fails with ClassCastException at the
   * rlCompanyInfo cast, and only after the lookups before it have succeeded. Example: if the
   * btnChat lookup returns null, id still holds R.id.btnChat, the block is left and the exception
   * message ends with that resource's name.
   */
  @NonNull
  public static CollapsingCompanyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block by break is the only way to reach the throw below, because the block's
    // last statement returns the finished binding.
    missingId: {
      id = R.id.btnCall;
      ImageView btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnChat;
      ImageView btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btnMap;
      TextView btnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnMap == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      CardView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.ivAwards;
      ImageView ivAwards = ViewBindings.findChildViewById(rootView, id);
      if (ivAwards == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.ivCompanyIcon;
      ImageView ivCompanyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCompanyIcon == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.llSchedule;
      LinearLayoutCompat llSchedule = ViewBindings.findChildViewById(rootView, id);
      if (llSchedule == null) {
        break missingId;
      }

      id = R.id.rlCompanyContent;
      RelativeLayout rlCompanyContent = ViewBindings.findChildViewById(rootView, id);
      if (rlCompanyContent == null) {
        break missingId;
      }

      // A cast rather than a lookup, so no id is recorded and no null check is needed.
      RelativeLayout rlCompanyInfo = (RelativeLayout) rootView;

      id = R.id.rvLinks;
      RecyclerView rvLinks = ViewBindings.findChildViewById(rootView, id);
      if (rvLinks == null) {
        break missingId;
      }

      id = R.id.rvNameArea;
      RelativeLayout rvNameArea = ViewBindings.findChildViewById(rootView, id);
      if (rvNameArea == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSchedule;
      TextView tvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule == null) {
        break missingId;
      }

      // The root is cast a second time here, so rootView and rlCompanyInfo hold the same object.
      return new CollapsingCompanyBinding((RelativeLayout) rootView, btnCall, btnChat, btnMap,
          btnRecord, ivArrow, ivAwards, ivBackground, ivCompanyIcon, ivVip, llSchedule,
          rlCompanyContent, rlCompanyInfo, rvLinks, rvNameArea, tvAddress, tvName, tvSchedule);
    }
    // getResourceName returns the package:type/entry form of id, which makes the message readable
    // where a raw int would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
