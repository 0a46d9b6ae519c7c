/*
 * Turns the item_survey row into typed references to an ImageView and three text views under a
 * ConstraintLayout root. Both inflate overloads build the tree and end in bind. bind looks the
 * children up in order and constructs the binding only when all four exist; otherwise it throws
 * for the first missing id.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Holds the views of item_survey, one row of the survey list.
 */
public final class ItemSurveyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSurveyCheck;

  @NonNull
  public final TextView tvOptionMenu;

  @NonNull
  public final TextView tvSurveyName;

  @NonNull
  public final TextView tvSurveySize;

  /**
   * Private, so only bind creates instances.
   */
  private ItemSurveyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSurveyCheck, @NonNull TextView tvOptionMenu, @NonNull TextView tvSurveyName, @NonNull TextView tvSurveySize) {
    this.rootView = rootView;
    this.ivSurveyCheck = ivSurveyCheck;
    this.tvOptionMenu = tvOptionMenu;
    this.tvSurveyName = tvSurveyName;
    this.tvSurveySize = tvSurveySize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; the addView below attaches on request and needs
    // parent non-null.
    View root = inflater.inflate(R.layout.item_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.ivSurveyCheck;
      // The search starts below rootView; a view of another class under this id throws
      // ClassCastException.
      ImageView ivSurveyCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivSurveyCheck == null) {
        break missingId;
      }

      id = R.id.tvOptionMenu;
      TextView tvOptionMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionMenu == null) {
        break missingId;
      }

      id = R.id.tvSurveyName;
      TextView tvSurveyName = ViewBindings.findChildViewById(rootView, id);
      if (tvSurveyName == null) {
        break missingId;
      }

      id = R.id.tvSurveySize;
      TextView tvSurveySize = ViewBindings.findChildViewById(rootView, id);
      if (tvSurveySize == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root is not a ConstraintLayout.
      return new ItemSurveyBinding((ConstraintLayout) rootView, ivSurveyCheck, tvOptionMenu, tvSurveyName, tvSurveySize);
    }
    // Example: if tvSurveyName is missing, tvSurveySize is never searched and the message ends in
    // :id/tvSurveyName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
