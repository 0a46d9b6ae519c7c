/*
 * Gives typed access to the item_survey_read row: a LinearLayout root holding a RecyclerView and
 * three text views. inflate creates the tree and passes it to bind. bind finds the four children
 * in order and builds the binding only when all of them exist. rvImage arrives without an adapter
 * or layout manager, so callers configure it.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Holds the views of item_survey_read, one saved answer in read mode.
 */
public final class ItemSurveyReadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is held; no adapter is attached here.
   */
  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final TextView tvAnswers;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvQuestionNumber;

  private ItemSurveyReadBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvImage, @NonNull TextView tvAnswers, @NonNull TextView tvQuestion, @NonNull TextView tvQuestionNumber) {
    this.rootView = rootView;
    this.rvImage = rvImage;
    this.tvAnswers = tvAnswers;
    this.tvQuestion = tvQuestion;
    this.tvQuestionNumber = tvQuestionNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveyReadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout_ attributes do not become LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveyReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the LayoutParams made by parent; attaching is done below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_survey_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveyReadBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.rvImage;
      // Searches below rootView; a view of another class carrying this id throws
      // ClassCastException.
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.tvAnswers;
      TextView tvAnswers = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswers == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvQuestionNumber;
      TextView tvQuestionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemSurveyReadBinding((LinearLayout) rootView, rvImage, tvAnswers, tvQuestion, tvQuestionNumber);
    }
    // Example: if rvImage is missing, the three text views are not searched and the message ends
    // in :id/rvImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
