/*
 * Wraps the item_sales_order_holder row, exposing three text views under a ConstraintLayout root.
 * inflate builds the tree and delegates to bind. bind resolves tvChangeSalesOrder,
 * tvSalesOrderNumber and tvSalesOrderTotalPrice in that order and stops at the first gap, so only
 * a complete set reaches the private constructor.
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
 * Binds item_sales_order_holder: one sales order of the visit, its number, total and change link.
 */
public final class ItemSalesOrderHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvChangeSalesOrder;

  @NonNull
  public final TextView tvSalesOrderNumber;

  @NonNull
  public final TextView tvSalesOrderTotalPrice;

  private ItemSalesOrderHolderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvChangeSalesOrder, @NonNull TextView tvSalesOrderNumber, @NonNull TextView tvSalesOrderTotalPrice) {
    this.rootView = rootView;
    this.tvChangeSalesOrder = tvChangeSalesOrder;
    this.tvSalesOrderNumber = tvSalesOrderNumber;
    this.tvSalesOrderTotalPrice = tvSalesOrderTotalPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSalesOrderHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSalesOrderHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the LayoutParams made by parent but leaves adding
    // the view to the branch below, which needs parent non-null.
    View root = inflater.inflate(R.layout.item_sales_order_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSalesOrderHolderBinding bind(@NonNull View rootView) {
    // Set before every lookup so the throw after the block can report which id failed.
    int id;
    missingId: {
      id = R.id.tvChangeSalesOrder;
      TextView tvChangeSalesOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeSalesOrder == null) {
        break missingId;
      }

      id = R.id.tvSalesOrderNumber;
      TextView tvSalesOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvSalesOrderTotalPrice;
      TextView tvSalesOrderTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesOrderTotalPrice == null) {
        break missingId;
      }

      // Argument order must match the constructor; all three are TextViews, so the compiler cannot
      // catch two of them swapped.
      return new ItemSalesOrderHolderBinding((ConstraintLayout) rootView, tvChangeSalesOrder, tvSalesOrderNumber, tvSalesOrderTotalPrice);
    }
    // getResourceName gives package:type/entry, for example ending in :id/tvSalesOrderNumber when
    // that is the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
