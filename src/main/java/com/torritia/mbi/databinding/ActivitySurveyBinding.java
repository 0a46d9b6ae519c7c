/*
 * Wraps the ConstraintLayout root of activity_survey without binding any child view; inflate
 * builds the layout and bind checks and casts the root.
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
 * Holds the root of activity_survey, the frame of the survey navigation host.
 */
public final class ActivitySurveyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySurveyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so that the returned view is the layout's root; when
    // attachToParent is true it is added to parent afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySurveyBinding bind(@NonNull View rootView) {
    // No lookup follows, so this is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivitySurveyBinding((ConstraintLayout) rootView);
  }
}
