/*
 * Binds the item_sales_order_promotion row: a ConstraintLayout root with three images, a
 * LinearLayout, a nested RecyclerView, a bare View and five text views. Both inflate overloads
 * create the tree and end in bind. bind finds all eleven children in declaration order and builds
 * the binding only when none is missing. The binding only stores references and sets no adapter,
 * layout manager, listener or text, so callers configure rvProduct and the rest after bind
 * returns.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * View binding for item_sales_order_promotion.xml: one discount promotion of a sales order.
 */
public final class ItemSalesOrderPromotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheckmark;

  @NonNull
  public final ImageView ivPromotionInformation;

  @NonNull
  public final ImageView ivSeeProduct;

  @NonNull
  public final LinearLayout llSeeProduct;

  /**
   * This is a nested list; its adapter and layout manager come from callers, not from this class.
   */
  @NonNull
  public final RecyclerView rvProduct;

  /**
   * Typed as plain View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View touchAreaCheckmark;

  @NonNull
  public final TextView tvNewAmount;

  @NonNull
  public final TextView tvOldAmount;

  @NonNull
  public final TextView tvPromotionName;

  @NonNull
  public final TextView tvPromotionPercentage;

  @NonNull
  public final TextView tvSeeProduct;

  /**
   * Private, so instances come only from bind after all eleven lookups succeed.
   */
  private ItemSalesOrderPromotionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheckmark, @NonNull ImageView ivPromotionInformation, @NonNull ImageView ivSeeProduct, @NonNull LinearLayout llSeeProduct, @NonNull RecyclerView rvProduct, @NonNull View touchAreaCheckmark, @NonNull TextView tvNewAmount, @NonNull TextView tvOldAmount, @NonNull TextView tvPromotionName, @NonNull TextView tvPromotionPercentage, @NonNull TextView tvSeeProduct) {
    this.rootView = rootView;
    this.ivCheckmark = ivCheckmark;
    this.ivPromotionInformation = ivPromotionInformation;
    this.ivSeeProduct = ivSeeProduct;
    this.llSeeProduct = llSeeProduct;
    this.rvProduct = rvProduct;
    this.touchAreaCheckmark = touchAreaCheckmark;
    this.tvNewAmount = tvNewAmount;
    this.tvOldAmount = tvOldAmount;
    this.tvPromotionName = tvPromotionName;
    this.tvPromotionPercentage = tvPromotionPercentage;
    this.tvSeeProduct = tvSeeProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSalesOrderPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSalesOrderPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies LayoutParams. Attachment is left to the explicit addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sales_order_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSalesOrderPromotionBinding bind(@NonNull View rootView) {
    // Every lookup writes its id here first, so a break leaves the id of the missing view.
    int id;
    missingId: {
      id = R.id.ivCheckmark;
      // The search covers the whole subtree below rootView, so a view is found at any depth, but
      // rootView itself is never matched.
      ImageView ivCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckmark == null) {
        break missingId;
      }

      id = R.id.ivPromotionInformation;
      ImageView ivPromotionInformation = ViewBindings.findChildViewById(rootView, id);
      if (ivPromotionInformation == null) {
        break missingId;
      }

      id = R.id.ivSeeProduct;
      ImageView ivSeeProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivSeeProduct == null) {
        break missingId;
      }

      id = R.id.llSeeProduct;
      LinearLayout llSeeProduct = ViewBindings.findChildViewById(rootView, id);
      if (llSeeProduct == null) {
        break missingId;
      }

      id = R.id.rvProduct;
      // If a view of another class carries this id, the assignment throws ClassCastException
      // rather than breaking out.
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.touchAreaCheckmark;
      View touchAreaCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (touchAreaCheckmark == null) {
        break missingId;
      }

      id = R.id.tvNewAmount;
      TextView tvNewAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvNewAmount == null) {
        break missingId;
      }

      id = R.id.tvOldAmount;
      TextView tvOldAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOldAmount == null) {
        break missingId;
      }

      id = R.id.tvPromotionName;
      TextView tvPromotionName = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionName == null) {
        break missingId;
      }

      id = R.id.tvPromotionPercentage;
      TextView tvPromotionPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionPercentage == null) {
        break missingId;
      }

      id = R.id.tvSeeProduct;
      TextView tvSeeProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeProduct == null) {
        break missingId;
      }

      // Eleven arguments in constructor order. Swapping two of the same type, such as tvOldAmount
      // and tvNewAmount, would still compile.
      return new ItemSalesOrderPromotionBinding((ConstraintLayout) rootView, ivCheckmark, ivPromotionInformation, ivSeeProduct, llSeeProduct, rvProduct, touchAreaCheckmark, tvNewAmount, tvOldAmount, tvPromotionName, tvPromotionPercentage, tvSeeProduct);
    }
    // Example: if rvProduct is missing, the six views after it are never searched and the message
    // ends in :id/rvProduct.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
