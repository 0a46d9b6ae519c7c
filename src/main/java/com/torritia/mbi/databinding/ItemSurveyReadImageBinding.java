/*
 * Wraps an inflated item_survey_read_image tree so callers reach its one ImageView through a field
 * instead of a lookup. Both inflate overloads end in bind, which checks that the view exists and
 * throws if it does not. A returned binding therefore always holds a non-null image view and the
 * root it was found under.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Holds the views of item_survey_read_image, one image of a saved answer.
 */
public final class ItemSurveyReadImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSurveyImage;

  /**
   * Private, so instances come only from bind after the lookup has succeeded.
   */
  private ItemSurveyReadImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSurveyImage) {
    this.rootView = rootView;
    this.ivSurveyImage = ivSurveyImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveyReadImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveyReadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so the parent only supplies layout params.
    // The addView below then attaches the view, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_survey_read_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveyReadImageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.ivSurveyImage;
      ImageView ivSurveyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSurveyImage == null) {
        break missingId;
      }

      return new ItemSurveyReadImageBinding((ConstraintLayout) rootView, ivSurveyImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
