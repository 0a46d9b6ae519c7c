/*
 * Binds fragment_survey_read_only: a back image, a LinearLayout of survey items and an included
 * empty layout. inflate creates the tree and calls bind. bind looks up each id in turn and throws
 * for the first one missing. For the included layout it wraps the found view in
 * LayoutEmptyMerchandisingBinding, so callers reach those views through a nested binding rather
 * than a raw view.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Holds the views of fragment_survey_read_only, the saved answers of a survey.
 */
public final class FragmentSurveyReadOnlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LayoutEmptyMerchandisingBinding layoutEmpty;

  @NonNull
  public final LinearLayout llSurveyItems;

  private FragmentSurveyReadOnlyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull LayoutEmptyMerchandisingBinding layoutEmpty, @NonNull LinearLayout llSurveyItems) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutEmpty = layoutEmpty;
    this.llSurveyItems = llSurveyItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveyReadOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveyReadOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only; the root is attached afterwards if
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_survey_read_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveyReadOnlyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      // The include is first found as a plain View, since its own binding builds the typed fields
      // from it.
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The nested bind runs before llSurveyItems is looked up, so a failure inside the included
      // layout surfaces before a missing llSurveyItems would.
      LayoutEmptyMerchandisingBinding binding_layoutEmpty = LayoutEmptyMerchandisingBinding.bind(layoutEmpty);

      id = R.id.llSurveyItems;
      LinearLayout llSurveyItems = ViewBindings.findChildViewById(rootView, id);
      if (llSurveyItems == null) {
        break missingId;
      }

      // Stores the nested binding, not the raw include view, in layoutEmpty.
      return new FragmentSurveyReadOnlyBinding((ConstraintLayout) rootView, ivBack, binding_layoutEmpty, llSurveyItems);
    }
    // Only reached by break; the missing id becomes a resource name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
