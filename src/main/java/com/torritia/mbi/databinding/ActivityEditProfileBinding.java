/*
 * Wraps the FrameLayout root of activity_edit_profile; it binds no child views, so bind only
 * checks and casts the root, and the inflate overloads feed it the freshly inflated tree.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Holds the root of activity_edit_profile; its navigation host (profileNavHost) is a fragment tag, looked up by id.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityEditProfileBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and yield a binding whose getRoot returns
    // null; with it bind fails at once, naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a FrameLayout.
    return new ActivityEditProfileBinding((FrameLayout) rootView);
  }
}
