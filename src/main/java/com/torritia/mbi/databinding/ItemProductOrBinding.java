/*
 * Gives typed access to the item_product_or row, whose FrameLayout root contains a
 * ConstraintLayout background, an image view and two text views. inflate produces the tree and
 * passes its root to bind. bind looks up the four children in order and builds the holder only if
 * each is found, so every public field is non-null after creation.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Holds the views of one product row in the OR promotion sheet.
 */
public final class ItemProductOrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child container below the FrameLayout root, separate from it, found by id like the other
   * views.
   */
  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvProductMinQty;

  @NonNull
  public final TextView tvProductName;

  private ItemProductOrBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clBackground, @NonNull ImageView ivProduct, @NonNull TextView tvProductMinQty, @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.ivProduct = ivProduct;
    this.tvProductMinQty = tvProductMinQty;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductOrBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root from its XML layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductOrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach false lets it supply layout params, while inflate still
    // returns this row's root.
    View root = inflater.inflate(R.layout.item_product_or, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductOrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If clBackground is missing, the message names it and no other lookup runs.
      id = R.id.clBackground;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.ivProduct;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tvProductMinQty;
      TextView tvProductMinQty = ViewBindings.findChildViewById(rootView, id);
      if (tvProductMinQty == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // The root cast is to FrameLayout; passing a view of another type to bind throws
      // ClassCastException.
      return new ItemProductOrBinding((FrameLayout) rootView, clBackground, ivProduct, tvProductMinQty, tvProductName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
