/*
 * Gives typed access to fragment_bottom_sheet_other: a ConstraintLayout root with three badge
 * image views (ivStockBadge, ivSurveyBadge, ivTakeImageBadge) and four LinearLayout entries
 * (llDocument, llFillSurvey, llStockOutlet, llTakeImage). The inflate overloads create the tree
 * and pass its root to bind, which resolves all seven views and either builds the binding or
 * throws for the first one missing.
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
 * Binds fragment_bottom_sheet_other: the other-tasks sheet, its four entries and their badges.
 */
public final class FragmentBottomSheetOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Badge views come first in field, constructor and lookup order, so a missing badge is reported
   * before any missing entry.
   */
  @NonNull
  public final ImageView ivStockBadge;

  @NonNull
  public final ImageView ivSurveyBadge;

  @NonNull
  public final ImageView ivTakeImageBadge;

  @NonNull
  public final LinearLayout llDocument;

  @NonNull
  public final LinearLayout llFillSurvey;

  @NonNull
  public final LinearLayout llStockOutlet;

  @NonNull
  public final LinearLayout llTakeImage;

  private FragmentBottomSheetOtherBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivStockBadge, @NonNull ImageView ivSurveyBadge, @NonNull ImageView ivTakeImageBadge, @NonNull LinearLayout llDocument, @NonNull LinearLayout llFillSurvey, @NonNull LinearLayout llStockOutlet, @NonNull LinearLayout llTakeImage) {
    this.rootView = rootView;
    this.ivStockBadge = ivStockBadge;
    this.ivSurveyBadge = ivSurveyBadge;
    this.ivTakeImageBadge = ivTakeImageBadge;
    this.llDocument = llDocument;
    this.llFillSurvey = llFillSurvey;
    this.llStockOutlet = llStockOutlet;
    this.llTakeImage = llTakeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not converted to layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_other, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetOtherBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so breaking out leaves id on the failed view; e.g. if
    // llFillSurvey and llTakeImage are both absent, only llFillSurvey is reported and the last two
    // lookups never run.
    missingId: {
      id = R.id.ivStockBadge;
      ImageView ivStockBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivStockBadge == null) {
        break missingId;
      }

      id = R.id.ivSurveyBadge;
      ImageView ivSurveyBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivSurveyBadge == null) {
        break missingId;
      }

      id = R.id.ivTakeImageBadge;
      ImageView ivTakeImageBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivTakeImageBadge == null) {
        break missingId;
      }

      id = R.id.llDocument;
      LinearLayout llDocument = ViewBindings.findChildViewById(rootView, id);
      if (llDocument == null) {
        break missingId;
      }

      id = R.id.llFillSurvey;
      LinearLayout llFillSurvey = ViewBindings.findChildViewById(rootView, id);
      if (llFillSurvey == null) {
        break missingId;
      }

      id = R.id.llStockOutlet;
      LinearLayout llStockOutlet = ViewBindings.findChildViewById(rootView, id);
      if (llStockOutlet == null) {
        break missingId;
      }

      id = R.id.llTakeImage;
      LinearLayout llTakeImage = ViewBindings.findChildViewById(rootView, id);
      if (llTakeImage == null) {
        break missingId;
      }

      // Reached only once all seven lookups returned views; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentBottomSheetOtherBinding((ConstraintLayout) rootView, ivStockBadge, ivSurveyBadge, ivTakeImageBadge, llDocument, llFillSurvey, llStockOutlet, llTakeImage);
    }
    // The message ends in the full resource name, such as com.torritia.mbi:id/llDocument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
