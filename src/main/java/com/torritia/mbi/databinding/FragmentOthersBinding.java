/*
 * Gives typed, final references to the fourteen named views of the fragment_others layout plus its
 * ConstraintLayout root. Callers either call inflate, which creates the tree and forwards its root
 * to bind, or call bind on an existing tree. bind checks each id in the order written and
 * constructs the object only when all fourteen are present. The first absent id ends the search
 * with a NullPointerException carrying its resource name, so a partly bound object never exists.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

public final class FragmentOthersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as View, so the id may sit on any view class without failing the cast in bind.
   */
  @NonNull
  public final View gl1;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivStockBadge;

  @NonNull
  public final ImageView ivSurveyBadge;

  @NonNull
  public final ImageView ivTakeImageBadge;

  @NonNull
  public final ImageView ivVisitAbove;

  /**
   * llFillSurvey, llStockOutlet and llTakeImage must all be LinearLayouts or subclasses. A
   * different container with the same id makes bind throw ClassCastException rather than report
   * the id as missing.
   */
  @NonNull
  public final LinearLayout llFillSurvey;

  @NonNull
  public final LinearLayout llStockOutlet;

  @NonNull
  public final LinearLayout llTakeImage;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvOtherSubtitle;

  @NonNull
  public final TextView tvOtherTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this. The arguments are positional, and six are ImageViews and four are
   * TextViews, so swapping two of the same type in the call compiles but binds the wrong view.
   */
  private FragmentOthersBinding(@NonNull ConstraintLayout rootView, @NonNull View gl1,
      @NonNull ImageView ivBack, @NonNull ImageView ivBackground, @NonNull ImageView ivStockBadge,
      @NonNull ImageView ivSurveyBadge, @NonNull ImageView ivTakeImageBadge,
      @NonNull ImageView ivVisitAbove, @NonNull LinearLayout llFillSurvey,
      @NonNull LinearLayout llStockOutlet, @NonNull LinearLayout llTakeImage,
      @NonNull TextView tvMenu, @NonNull TextView tvOtherSubtitle, @NonNull TextView tvOtherTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.gl1 = gl1;
    this.ivBack = ivBack;
    this.ivBackground = ivBackground;
    this.ivStockBadge = ivStockBadge;
    this.ivSurveyBadge = ivSurveyBadge;
    this.ivTakeImageBadge = ivTakeImageBadge;
    this.ivVisitAbove = ivVisitAbove;
    this.llFillSurvey = llFillSurvey;
    this.llStockOutlet = llStockOutlet;
    this.llTakeImage = llTakeImage;
    this.tvMenu = tvMenu;
    this.tvOtherSubtitle = tvOtherSubtitle;
    this.tvOtherTitle = tvOtherTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root passed to bind, already cast to ConstraintLayout, so callers get the
   * typed root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with no parent and no attachment; the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static FragmentOthersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is appended with
    // addView after inflation, so it lands at the end of the parent's children.
    View root = inflater.inflate(R.layout.fragment_others, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOthersBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; breaks out with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.gl1;
      // The first lookup: if gl1 is missing, id already equals R.id.gl1 when the break reaches the
      // throw.
      View gl1 = ViewBindings.findChildViewById(rootView, id);
      if (gl1 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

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

      id = R.id.ivVisitAbove;
      ImageView ivVisitAbove = ViewBindings.findChildViewById(rootView, id);
      if (ivVisitAbove == null) {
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

      id = R.id.tvMenu;
      TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tvOtherSubtitle;
      TextView tvOtherSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherSubtitle == null) {
        break missingId;
      }

      id = R.id.tvOtherTitle;
      TextView tvOtherTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every local passed here is non-null because of the checks above, which matches the
      // @NonNull fields.
      return new FragmentOthersBinding((ConstraintLayout) rootView, gl1, ivBack, ivBackground,
          ivStockBadge, ivSurveyBadge, ivTakeImageBadge, ivVisitAbove, llFillSurvey, llStockOutlet,
          llTakeImage, tvMenu, tvOtherSubtitle, tvOtherTitle, tvTitle);
    }
    // Example: a tree holding everything except tvMenu breaks out after tvMenu's lookup, so id
    // equals R.id.tvMenu and the message names it. getResourceName itself throws
    // Resources.NotFoundException if the id has no entry in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
