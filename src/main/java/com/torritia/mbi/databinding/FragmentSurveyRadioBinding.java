/*
 * Binds fragment_survey_radio into typed references for its eight views, the same set and lookup
 * order that the multiple-choice binding uses: btnNext with ivButton and tvButton, back image,
 * progress bar, answer list, question and title. inflate builds the tree and passes it to bind.
 * bind walks the ids in sequence and either returns a complete holder or throws naming the first
 * view it could not find.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Holds the views of fragment_survey_radio, the page of a single-answer question.
 */
public final class FragmentSurveyRadioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnNext;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvAnswer;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after each lookup has succeeded.
   */
  private FragmentSurveyRadioBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout btnNext, @NonNull ImageView ivBack, @NonNull ImageView ivButton, @NonNull ProgressBar progressBar, @NonNull RecyclerView rvAnswer, @NonNull TextView tvButton, @NonNull TextView tvQuestion, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivBack = ivBack;
    this.ivButton = ivButton;
    this.progressBar = progressBar;
    this.rvAnswer = rvAnswer;
    this.tvButton = tvButton;
    this.tvQuestion = tvQuestion;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveyRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveyRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent's layout params but not attached; addView then attaches it
    // when asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_survey_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveyRadioBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btnNext;
      // Each assignment infers its view type from the local variable; a view of a different class
      // under this id throws ClassCastException instead of returning null.
      ConstraintLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivButton;
      ImageView ivButton = ViewBindings.findChildViewById(rootView, id);
      if (ivButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvAnswer;
      // A missing rvAnswer stops the walk after four successful lookups and the error names
      // rvAnswer.
      RecyclerView rvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rvAnswer == null) {
        break missingId;
      }

      id = R.id.tvButton;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when none of the eight lookups broke out; the root must be a ConstraintLayout
      // for the cast.
      return new FragmentSurveyRadioBinding((ConstraintLayout) rootView, btnNext, ivBack, ivButton, progressBar, rvAnswer, tvButton, tvQuestion, tvTitle);
    }
    // Converts the id of the failed lookup into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
