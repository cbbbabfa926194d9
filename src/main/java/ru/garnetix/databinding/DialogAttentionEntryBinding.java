/*
 * Holds typed references to the views of the dialog_attention_entry layout, whose root must be a
 * LinearLayout. inflate inflates the layout, attaches it to the parent only when asked, and passes
 * the result to bind. bind looks up the child views by id in order and throws a
 * NullPointerException naming the first id it cannot find; otherwise it builds the binding.
 * dialogView is not looked up but cast from the root, so it and getRoot refer to the same view.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class DialogAttentionEntryBinding implements ViewBinding {
  /**
   * Same object as dialogView; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final View buttonsSeparator;

  @NonNull
  public final TextView cancelButton;

  /**
   * Filled from the root itself in bind, not from an id lookup.
   */
  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final View separator;

  /**
   * Private; bind is its only caller and null-checks the looked-up views first.
   */
  private DialogAttentionEntryBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull View buttonsSeparator,
      @NonNull TextView cancelButton, @NonNull LinearLayout dialogView, @NonNull TextView okButton,
      @NonNull View separator) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.cancelButton = cancelButton;
    this.dialogView = dialogView;
    this.okButton = okButton;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAttentionEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAttentionEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps parent to layout params only; attachment is done separately.
    View root = inflater.inflate(R.layout.dialog_attention_entry, parent, false);
    // attachToParent true with a null parent throws here; a view added before bind fails stays
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a LinearLayout survives the first three lookups and then throws
   * ClassCastException at the dialogView cast.
   */
  @NonNull
  public static DialogAttentionEntryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttons_container;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.buttons_separator;
      View buttonsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonsSeparator == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Being a cast, this step sets no id, so a failure here is not reported by name.
      LinearLayout dialogView = (LinearLayout) rootView;

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new DialogAttentionEntryBinding((LinearLayout) rootView, buttonsContainer,
          buttonsSeparator, cancelButton, dialogView, okButton, separator);
    }
    // Maps the id kept from the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
