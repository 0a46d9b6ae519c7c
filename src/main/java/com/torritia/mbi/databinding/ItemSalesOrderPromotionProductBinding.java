/*
 * Wraps the item_sales_order_promotion_product row: a ConstraintLayout root with a bare View and
 * six text views. inflate builds the tree and passes it to bind. bind looks up the seven children
 * in order and either builds the binding or throws for the first absent one. Only references are
 * stored; callers write the product and price text.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * View binding for item_sales_order_promotion_product.xml: one product under a promotion of a sales order.
 */
public final class ItemSalesOrderPromotionProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View type, so bind accepts whatever view class has this id.
   */
  @NonNull
  public final View idDivider;

  @NonNull
  public final TextView tvDistributorCode;

  @NonNull
  public final TextView tvNewPrice;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvProductId;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductQty;

  /**
   * Reached only from bind, after every lookup succeeded.
   */
  private ItemSalesOrderPromotionProductBinding(@NonNull ConstraintLayout rootView, @NonNull View idDivider, @NonNull TextView tvDistributorCode, @NonNull TextView tvNewPrice, @NonNull TextView tvOldPrice, @NonNull TextView tvProductId, @NonNull TextView tvProductName, @NonNull TextView tvProductQty) {
    this.rootView = rootView;
    this.idDivider = idDivider;
    this.tvDistributorCode = tvDistributorCode;
    this.tvNewPrice = tvNewPrice;
    this.tvOldPrice = tvOldPrice;
    this.tvProductId = tvProductId;
    this.tvProductName = tvProductName;
    this.tvProductQty = tvProductQty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSalesOrderPromotionProductBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout_ attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSalesOrderPromotionProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; attaching happens below and needs parent non-null.
    View root = inflater.inflate(R.layout.item_sales_order_promotion_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSalesOrderPromotionProductBinding bind(@NonNull View rootView) {
    // Holds the id being sought, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.idDivider;
      View idDivider = ViewBindings.findChildViewById(rootView, id);
      if (idDivider == null) {
        break missingId;
      }

      id = R.id.tvDistributorCode;
      // The descendant search skips rootView itself; a view of another class under this id throws
      // ClassCastException.
      TextView tvDistributorCode = ViewBindings.findChildViewById(rootView, id);
      if (tvDistributorCode == null) {
        break missingId;
      }

      id = R.id.tvNewPrice;
      TextView tvNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPrice == null) {
        break missingId;
      }

      id = R.id.tvOldPrice;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tvProductId;
      TextView tvProductId = ViewBindings.findChildViewById(rootView, id);
      if (tvProductId == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductQty;
      TextView tvProductQty = ViewBindings.findChildViewById(rootView, id);
      if (tvProductQty == null) {
        break missingId;
      }

      // tvNewPrice, tvOldPrice and the other text views share one type, so the compiler does not
      // check their argument order.
      return new ItemSalesOrderPromotionProductBinding((ConstraintLayout) rootView, idDivider, tvDistributorCode, tvNewPrice, tvOldPrice, tvProductId, tvProductName, tvProductQty);
    }
    // Example: idDivider is found and tvDistributorCode is missing. The remaining five views are
    // not searched and the message ends in :id/tvDistributorCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
