/*
 * Wraps the inflated fragment_detail_promo layout, holding its ConstraintLayout root and twenty
 * child views: a nested ConstraintLayout, six ImageViews and thirteen TextViews. Both inflate
 * overloads create the tree and delegate to bind, and bind is also called directly by
 * FragmentDetailPromotionCatalogueBinding on a nested copy of this layout. bind checks the
 * children in declaration order and constructs the binding only when every one resolves; otherwise
 * it throws, naming the first absent id. All fields are final and set once, so a binding always
 * reflects the tree it was built from.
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

public final class FragmentDetailPromoBinding implements ViewBinding {
  /**
   * This field is exposed only through getRoot. It is typed as ConstraintLayout because bind casts
   * the passed root to that type before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a child found by id under the root, separate from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout clDetail;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCondition;

  @NonNull
  public final ImageView ivDiscount;

  @NonNull
  public final ImageView ivEndDate;

  @NonNull
  public final ImageView ivPromoGroup;

  @NonNull
  public final ImageView ivVisitAbove;

  @NonNull
  public final TextView tvConditionTitle;

  @NonNull
  public final TextView tvConditionValue;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDiscountLimit;

  @NonNull
  public final TextView tvDiscountTitle;

  @NonNull
  public final TextView tvDiscountValue;

  @NonNull
  public final TextView tvEndDateTitle;

  @NonNull
  public final TextView tvEndDateValue;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPromoGroupTitle;

  @NonNull
  public final TextView tvPromoGroupValue;

  @NonNull
  public final TextView tvSeeMoreOrLess;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so the only route to an instance is bind, which hands over twenty
   * views already checked for null, in the same order as the parameters.
   */
  private FragmentDetailPromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDetail, @NonNull ImageView ivBack,
      @NonNull ImageView ivCondition, @NonNull ImageView ivDiscount,
      @NonNull ImageView ivEndDate, @NonNull ImageView ivPromoGroup,
      @NonNull ImageView ivVisitAbove, @NonNull TextView tvConditionTitle,
      @NonNull TextView tvConditionValue, @NonNull TextView tvDescription,
      @NonNull TextView tvDiscountLimit, @NonNull TextView tvDiscountTitle,
      @NonNull TextView tvDiscountValue, @NonNull TextView tvEndDateTitle,
      @NonNull TextView tvEndDateValue, @NonNull TextView tvName,
      @NonNull TextView tvPromoGroupTitle, @NonNull TextView tvPromoGroupValue,
      @NonNull TextView tvSeeMoreOrLess, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clDetail = clDetail;
    this.ivBack = ivBack;
    this.ivCondition = ivCondition;
    this.ivDiscount = ivDiscount;
    this.ivEndDate = ivEndDate;
    this.ivPromoGroup = ivPromoGroup;
    this.ivVisitAbove = ivVisitAbove;
    this.tvConditionTitle = tvConditionTitle;
    this.tvConditionValue = tvConditionValue;
    this.tvDescription = tvDescription;
    this.tvDiscountLimit = tvDiscountLimit;
    this.tvDiscountTitle = tvDiscountTitle;
    this.tvDiscountValue = tvDiscountValue;
    this.tvEndDateTitle = tvEndDateTitle;
    this.tvEndDateValue = tvEndDateValue;
    this.tvName = tvName;
    this.tvPromoGroupTitle = tvPromoGroupTitle;
    this.tvPromoGroupValue = tvPromoGroupValue;
    this.tvSeeMoreOrLess = tvSeeMoreOrLess;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the caller receives a detached root and must place
    // getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a supplied parent only provides layout params.
    // Attaching happens through addView below, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_detail_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding share one path, so an inflated tree goes through the same missing-view
    // checks as a tree passed straight to bind.
    return bind(root);
  }

  @NonNull
  public static FragmentDetailPromoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // Leaving this labeled block with break skips the return and reaches the throw below; only a
    // full pass through all twenty lookups returns normally.
    missingId: {
      id = R.id.clDetail;
      // findChildViewById searches within rootView's subtree for the id; a null result means the
      // layout has no such view.
      ConstraintLayout clDetail = ViewBindings.findChildViewById(rootView, id);
      if (clDetail == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCondition;
      ImageView ivCondition = ViewBindings.findChildViewById(rootView, id);
      if (ivCondition == null) {
        break missingId;
      }

      id = R.id.ivDiscount;
      ImageView ivDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscount == null) {
        break missingId;
      }

      id = R.id.ivEndDate;
      ImageView ivEndDate = ViewBindings.findChildViewById(rootView, id);
      if (ivEndDate == null) {
        break missingId;
      }

      id = R.id.ivPromoGroup;
      ImageView ivPromoGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivPromoGroup == null) {
        break missingId;
      }

      id = R.id.ivVisitAbove;
      ImageView ivVisitAbove = ViewBindings.findChildViewById(rootView, id);
      if (ivVisitAbove == null) {
        break missingId;
      }

      id = R.id.tvConditionTitle;
      TextView tvConditionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionTitle == null) {
        break missingId;
      }

      id = R.id.tvConditionValue;
      TextView tvConditionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionValue == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDiscountLimit;
      TextView tvDiscountLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountLimit == null) {
        break missingId;
      }

      id = R.id.tvDiscountTitle;
      TextView tvDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTitle == null) {
        break missingId;
      }

      id = R.id.tvDiscountValue;
      TextView tvDiscountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountValue == null) {
        break missingId;
      }

      id = R.id.tvEndDateTitle;
      TextView tvEndDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDateTitle == null) {
        break missingId;
      }

      id = R.id.tvEndDateValue;
      TextView tvEndDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDateValue == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPromoGroupTitle;
      TextView tvPromoGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoGroupTitle == null) {
        break missingId;
      }

      id = R.id.tvPromoGroupValue;
      TextView tvPromoGroupValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoGroupValue == null) {
        break missingId;
      }

      id = R.id.tvSeeMoreOrLess;
      TextView tvSeeMoreOrLess = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMoreOrLess == null) {
        break missingId;
      }

      // tvTitle is the twentieth and last check. For example, if the layout lacked both
      // tvDiscountValue and tvName, bind would stop at tvDiscountValue, the thirteenth lookup,
      // never reach tvName, and report only tvDiscountValue.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // At this point every local is non-null, so the constructor's NonNull contract holds.
      return new FragmentDetailPromoBinding((ConstraintLayout) rootView, clDetail, ivBack,
          ivCondition, ivDiscount, ivEndDate, ivPromoGroup, ivVisitAbove, tvConditionTitle,
          tvConditionValue, tvDescription, tvDiscountLimit, tvDiscountTitle, tvDiscountValue,
          tvEndDateTitle, tvEndDateValue, tvName, tvPromoGroupTitle, tvPromoGroupValue,
          tvSeeMoreOrLess, tvTitle);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    // getResourceName turns it into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
