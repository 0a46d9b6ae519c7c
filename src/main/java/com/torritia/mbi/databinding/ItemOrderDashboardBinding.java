/*
 * Holds the three text views of the item_order_dashboard row: customer, timestamp and value.
 * inflate creates the view tree from the layout and passes it to bind, which finds each child id
 * under the root and returns the holder. When any id is missing, bind throws a
 * NullPointerException carrying that id's resource name.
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
 * Binding for item_order_dashboard: one of today's orders with its customer, amount and time.
 */
public final class ItemOrderDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvOrderCustomer;

  @NonNull
  public final TextView tvOrderTimestamp;

  @NonNull
  public final TextView tvOrderValue;

  /**
   * Stores views that bind has already checked. The fields are final, so a holder points at the
   * same views for its whole life.
   */
  private ItemOrderDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvOrderCustomer,
      @NonNull TextView tvOrderTimestamp,
      @NonNull TextView tvOrderValue) {
    this.rootView = rootView;
    this.tvOrderCustomer = tvOrderCustomer;
    this.tvOrderTimestamp = tvOrderTimestamp;
    this.tvOrderValue = tvOrderValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent for layout params only. Attaching is a separate step, so
    // the returned root is the row and not the parent.
    View root = inflater.inflate(R.layout.item_order_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderDashboardBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each break jumps to the code after it and skips the return, so reaching the
    // throw means a lookup failed.
    missingId: {
      id = R.id.tvOrderCustomer;
      TextView tvOrderCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCustomer == null) {
        break missingId;
      }

      id = R.id.tvOrderTimestamp;
      TextView tvOrderTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTimestamp == null) {
        break missingId;
      }

      id = R.id.tvOrderValue;
      TextView tvOrderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderValue == null) {
        break missingId;
      }

      return new ItemOrderDashboardBinding((ConstraintLayout) rootView, tvOrderCustomer, tvOrderTimestamp, tvOrderValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
