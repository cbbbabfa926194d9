/*
 * Binds the dialog_complaint_add layout: a NestedScrollView root containing an EditText, a
 * TextInputLayout, the TextViews hint, remain and tvTitle, and the containers btnSend and clNew.
 * Creation follows one path. inflate builds the tree detached and optionally adds it to the
 * parent, then bind looks up seven children in order and builds the instance, or throws a
 * NullPointerException naming the first id it could not find.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.R;

public final class DialogComplaintAddBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as ConstraintLayout; a view with this id of another type fails with a ClassCastException
   * in bind.
   */
  @NonNull
  public final ConstraintLayout btnSend;

  @NonNull
  public final RelativeLayout clNew;

  @NonNull
  public final EditText complaintText;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextInputLayout newPasswordField;

  @NonNull
  public final TextView remain;

  @NonNull
  public final TextView tvTitle;

  private DialogComplaintAddBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout btnSend, @NonNull RelativeLayout clNew,
      @NonNull EditText complaintText, @NonNull TextView hint,
      @NonNull TextInputLayout newPasswordField, @NonNull TextView remain,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.clNew = clNew;
    this.complaintText = complaintText;
    this.hint = hint;
    this.newPasswordField = newPasswordField;
    this.remain = remain;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComplaintAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root has no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComplaintAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the NestedScrollView root that
    // bind expects, rather than the parent.
    View root = inflater.inflate(R.layout.dialog_complaint_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComplaintAddBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = net.garnetix.fabio.R.id.btnSend;
      ConstraintLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // clNew and hint use ru.garnetix.R ids, while the others use net.garnetix.fabio.R. Only the
      // integer value matters to the lookup.
      id = R.id.clNew;
      RelativeLayout clNew = ViewBindings.findChildViewById(rootView, id);
      if (clNew == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.complaint_text;
      EditText complaintText = ViewBindings.findChildViewById(rootView, id);
      if (complaintText == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.new_password_field;
      TextInputLayout newPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordField == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.remain;
      TextView remain = ViewBindings.findChildViewById(rootView, id);
      if (remain == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven lookups have succeeded; only the root cast to NestedScrollView can still fail.
      return new DialogComplaintAddBinding((NestedScrollView) rootView, btnSend, clNew,
          complaintText, hint, newPasswordField, remain, tvTitle);
    }
    // id holds the last value assigned before the break. For example, with btnSend present but
    // clNew absent, the message names the clNew id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
