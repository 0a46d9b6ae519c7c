/*
 * Wraps the ConstraintLayout root of activity_order and binds no child views, so bind reduces to a
 * null check and a cast of the root handed over by inflate.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torritia.mbi.R;

/**
 * Binding for activity_order, whose only view is the <fragment> nav host orderContainer (made at inflation, so findNavController works in onCreate).
 */
public final class ActivityOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityOrderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attaching; the root's layout_ attributes then have no
    // parent to build layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this check is what keeps a null root from being stored as the
    // binding's root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other view class makes this cast throw ClassCastException.
    return new ActivityOrderBinding((ConstraintLayout) rootView);
  }
}
