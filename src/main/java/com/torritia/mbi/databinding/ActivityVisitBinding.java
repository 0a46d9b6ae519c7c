/*
 * Wraps the ConstraintLayout root of activity_visit with no bound child views; the inflate
 * overloads build the layout and bind null-checks and casts the root into the binding.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Binding for activity_visit, whose only view is the <fragment> nav host container (VisitActivity sets visit_navigation on it with the start destination of its mode).
 */
public final class ActivityVisitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityVisitBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisitBinding bind(@NonNull View rootView) {
    // Without this check a null root would be cast without error and stored, leaving getRoot to
    // return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is some other view type.
    return new ActivityVisitBinding((ConstraintLayout) rootView);
  }
}
