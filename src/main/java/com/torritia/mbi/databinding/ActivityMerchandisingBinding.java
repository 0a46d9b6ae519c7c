/*
 * Wraps the ConstraintLayout root of activity_merchandising without binding any child view, so
 * bind only null-checks and casts the root; the inflate overloads inflate the layout and hand the
 * result to bind.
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
 * Holds the root of activity_merchandising, whose NavHostFragment (merchandisingNavHost) the activity
 * finds by id.
 */
public final class ActivityMerchandisingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityMerchandisingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMerchandisingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMerchandisingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_merchandising, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMerchandisingBinding bind(@NonNull View rootView) {
    // Needed because no child lookup runs here to fail; a null root would otherwise be cast and
    // stored as the binding's root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityMerchandisingBinding((ConstraintLayout) rootView);
  }
}
