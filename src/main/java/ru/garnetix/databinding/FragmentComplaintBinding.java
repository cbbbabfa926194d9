/*
 * Binds the complaint screen, whose root is a NestedScrollView, to a text input, a hint, a remain
 * label and a send button. bind checks complaint_text, hint, remain and send_button in that order.
 * It throws a NullPointerException naming the first one it cannot find; otherwise it wraps them
 * with the root in a new binding.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

public final class FragmentComplaintBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText complaintText;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView remain;

  @NonNull
  public final TextView sendButton;

  private FragmentComplaintBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText complaintText, @NonNull TextView hint, @NonNull TextView remain,
      @NonNull TextView sendButton) {
    this.rootView = rootView;
    this.complaintText = complaintText;
    this.hint = hint;
    this.remain = remain;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. A true attachToParent then adds the root
   * through addView, which needs a non-null parent.
   */
  @NonNull
  public static FragmentComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComplaintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = net.garnetix.fabio.R.id.complaint_text;
      EditText complaintText = ViewBindings.findChildViewById(rootView, id);
      if (complaintText == null) {
        break missingId;
      }

      // hint uses ru.garnetix.R, while the other three ids come from net.garnetix.fabio.R.
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.remain;
      TextView remain = ViewBindings.findChildViewById(rootView, id);
      if (remain == null) {
        break missingId;
      }

      id = net.garnetix.fabio.R.id.send_button;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; any other root class throws
      // ClassCastException.
      return new FragmentComplaintBinding((NestedScrollView) rootView, complaintText, hint, remain,
          sendButton);
    }
    // If remain is absent, complaint_text and hint are found and id is left at remain. The message
    // is then the prefix plus remain's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
