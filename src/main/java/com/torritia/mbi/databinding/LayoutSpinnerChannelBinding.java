/*
 * Binds a LinearLayout that pairs a TextView label with an AppCompatSpinner. inflate produces the
 * views and delegates to bind. bind finds the spinner first and the label second, so when both are
 * absent the error names spinnerChannel. No adapter or listener is set here; the binding only
 * holds references.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * A labelled spinner: its title and the spinner.
 */
public final class LayoutSpinnerChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSpinner spinnerChannel;

  @NonNull
  public final TextView tvName;

  private LayoutSpinnerChannelBinding(@NonNull LinearLayout rootView, @NonNull AppCompatSpinner spinnerChannel, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.spinnerChannel = spinnerChannel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpinnerChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpinnerChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root comes back and can be cast in
    // bind. Attaching, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.layout_spinner_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpinnerChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.spinnerChannel;
      AppCompatSpinner spinnerChannel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerChannel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root type
      // changes.
      return new LayoutSpinnerChannelBinding((LinearLayout) rootView, spinnerChannel, tvName);
    }
    // id still holds the resource id that was not found; it is turned here into a name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
