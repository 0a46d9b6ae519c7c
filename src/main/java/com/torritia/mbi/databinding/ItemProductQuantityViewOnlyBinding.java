/*
 * Turns the item_product_quantity_view_only layout into one object with typed references to its
 * root and three text views. Both inflate overloads end in bind. bind finds each child by id in a
 * fixed order, then either builds the binding through the private constructor or throws for the
 * first id it cannot find. The fields are final and set once, so a binding always points at the
 * view tree it was made from; callers fill the views.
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
 * Typed view references for one read-only unit row. The root is the row itself (clProductQuantity), whose id an include may replace.
 */
public final class ItemProductQuantityViewOnlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind never looks this view up by id but reuses rootView, because the child search starts below
   * the root and would not see it.
   */
  @NonNull
  public final ConstraintLayout clProductQuantity;

  @NonNull
  public final TextView tvUnitConversion;

  @NonNull
  public final TextView tvUnitName;

  @NonNull
  public final TextView tvValueUnit;

  private ItemProductQuantityViewOnlyBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clProductQuantity, @NonNull TextView tvUnitConversion, @NonNull TextView tvUnitName, @NonNull TextView tvValueUnit) {
    this.rootView = rootView;
    this.clProductQuantity = clProductQuantity;
    this.tvUnitConversion = tvUnitConversion;
    this.tvUnitName = tvUnitName;
    this.tvValueUnit = tvValueUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductQuantityViewOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout_ attributes are dropped and get no LayoutParams
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductQuantityViewOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent build LayoutParams without attaching the view; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_product_quantity_view_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductQuantityViewOnlyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.tvUnitConversion;
      TextView tvUnitConversion = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitConversion == null) {
        break missingId;
      }

      id = R.id.tvUnitName;
      TextView tvUnitName = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitName == null) {
        break missingId;
      }

      id = R.id.tvValueUnit;
      TextView tvValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvValueUnit == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemProductQuantityViewOnlyBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, tvUnitConversion, tvUnitName, tvValueUnit);
    }
    // Example: with tvUnitName absent, id still holds R.id.tvUnitName, tvValueUnit is never
    // searched, and the message ends in :id/tvUnitName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
