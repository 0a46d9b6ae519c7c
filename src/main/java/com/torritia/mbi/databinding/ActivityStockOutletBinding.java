/*
 * Gives typed access to activity_stock_outlet: the ConstraintLayout root and the
 * FragmentContainerView stockOutletNavHost below it. The inflate overloads build the tree and call
 * bind, which resolves the container by id and either returns the binding or throws a
 * NullPointerException naming the missing id.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Typed view references for the stock outlet screen: the host of its navigation graph.
 */
public final class ActivityStockOutletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView stockOutletNavHost;

  private ActivityStockOutletBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView stockOutletNavHost) {
    this.rootView = rootView;
    this.stockOutletNavHost = stockOutletNavHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockOutletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockOutletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root bind expects; the
    // parent still lets the inflater build layout parameters for it.
    View root = inflater.inflate(R.layout.activity_stock_outlet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockOutletBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.stockOutletNavHost;
      FragmentContainerView stockOutletNavHost = ViewBindings.findChildViewById(rootView, id);
      if (stockOutletNavHost == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a ConstraintLayout.
      return new ActivityStockOutletBinding((ConstraintLayout) rootView, stockOutletNavHost);
    }
    // getResourceName gives the full name, e.g. com.torritia.mbi:id/stockOutletNavHost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
