/*
 * Wraps the item_sales_order_history row. inflate creates it, and bind resolves tvDate and
 * tvTotalSales under the ConstraintLayout root and hands them to the private constructor, throwing
 * if either is absent.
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
 * Binds item_sales_order_history: one past sales order, its total and its date.
 */
public final class ItemSalesOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTotalSales;

  private ItemSalesOrderHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDate, @NonNull TextView tvTotalSales) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvTotalSales = tvTotalSales;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSalesOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSalesOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attachment happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_sales_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSalesOrderHistoryBinding bind(@NonNull View rootView) {
    // id tracks the view being sought, so after a break it names the missing one.
    int id;
    missingId: {
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTotalSales;
      TextView tvTotalSales = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSales == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ItemSalesOrderHistoryBinding((ConstraintLayout) rootView, tvDate, tvTotalSales);
    }
    // Example: if tvDate is present and tvTotalSales is missing, the message is Missing required
    // view with ID: followed by the full resource name ending in :id/tvTotalSales.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
