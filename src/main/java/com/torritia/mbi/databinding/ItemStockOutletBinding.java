/*
 * Turns the item_stock_outlet row into typed references: a ConstraintLayout root, one ImageView
 * and four text views. Either inflate overload creates the tree and ends in bind. bind resolves
 * the five children in order and calls the private constructor only when all of them exist.
 * Nothing is filled in here; callers set the image, code, name, price and quantity.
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

/**
 * Typed view references for one product row of the outlet stock lists.
 */
public final class ItemStockOutletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvQuantity;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private ItemStockOutletBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivProduct, @NonNull TextView tvProductCode, @NonNull TextView tvProductName, @NonNull TextView tvProductPrice, @NonNull TextView tvQuantity) {
    this.rootView = rootView;
    this.ivProduct = ivProduct;
    this.tvProductCode = tvProductCode;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvQuantity = tvQuantity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockOutletBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout_ attributes without LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockOutletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes LayoutParams but the view is not attached to it here; attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_stock_outlet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockOutletBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.ivProduct;
      // Searches the descendants of rootView; a view of a different class under this id throws
      // ClassCastException instead of breaking out.
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tvProductCode;
      TextView tvProductCode = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCode == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemStockOutletBinding((ConstraintLayout) rootView, ivProduct, tvProductCode, tvProductName, tvProductPrice, tvQuantity);
    }
    // Example: if tvProductPrice is missing after three successful lookups, tvQuantity is skipped
    // and the message ends in :id/tvProductPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
