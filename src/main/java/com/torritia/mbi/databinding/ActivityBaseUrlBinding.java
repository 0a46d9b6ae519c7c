/*
 * Gives typed access to activity_base_url: a LinearLayout root holding etBaseUrl, tvError and
 * btnSave. The inflate overloads build the tree and pass its root to bind, which finds the three
 * views in that order and either returns a binding holding them or throws for the first one
 * absent.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * the server address field and its save button
 */
public final class ActivityBaseUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etBaseUrl;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final Button btnSave;

  private ActivityBaseUrlBinding(@NonNull LinearLayout rootView, @NonNull EditText etBaseUrl, @NonNull TextView tvError, @NonNull Button btnSave) {
    this.rootView = rootView;
    this.etBaseUrl = etBaseUrl;
    this.tvError = tvError;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to build layout parameters
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseUrlBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id at the first missing view
    // and the views after it are not looked up; e.g. if tvError is absent, the error names tvError
    // and btnSave is never searched.
    missingId: {
      id = R.id.etBaseUrl;
      EditText etBaseUrl = ViewBindings.findChildViewById(rootView, id);
      if (etBaseUrl == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityBaseUrlBinding((LinearLayout) rootView, etBaseUrl, tvError, btnSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
