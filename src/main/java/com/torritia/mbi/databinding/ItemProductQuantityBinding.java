/*
 * Exposes the controls of one item_product_quantity row: an edit text for the value, decrement and
 * increment image views, and text views for a recommendation action, unit conversion and unit
 * name. inflate builds the tree and hands its root to bind. bind looks up six children and builds
 * the holder when all exist; a missing one causes a NullPointerException naming it. The root
 * serves as both rootView and clProductQuantity, so the two fields always refer to the same
 * object.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

/**
 * Typed view references for one unit row of a quantity editor. The root is the row itself (clProductQuantity), whose id an include may replace.
 */
public final class ItemProductQuantityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled without an id lookup, so it can never be the cause of a bind failure.
   */
  @NonNull
  public final ConstraintLayout clProductQuantity;

  @NonNull
  public final EditText edValueUnit;

  @NonNull
  public final ImageView ivDecrement;

  @NonNull
  public final ImageView ivIncrement;

  @NonNull
  public final TextView tvApplyRecommendation;

  @NonNull
  public final TextView tvUnitConversion;

  @NonNull
  public final TextView tvUnitName;

  private ItemProductQuantityBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clProductQuantity, @NonNull EditText edValueUnit, @NonNull ImageView ivDecrement, @NonNull ImageView ivIncrement, @NonNull TextView tvApplyRecommendation, @NonNull TextView tvUnitConversion, @NonNull TextView tvUnitName) {
    this.rootView = rootView;
    this.clProductQuantity = clProductQuantity;
    this.edValueUnit = edValueUnit;
    this.ivDecrement = ivDecrement;
    this.ivIncrement = ivIncrement;
    this.tvApplyRecommendation = tvApplyRecommendation;
    this.tvUnitConversion = tvUnitConversion;
    this.tvUnitName = tvUnitName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductQuantityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the returned view as the row root, which bind treats as
    // clProductQuantity. Attaching afterwards with true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_product_quantity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductQuantityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // The root's own id is never searched, since findChildViewById checks only descendants. That
      // is why clProductQuantity is absent from this chain.
      id = R.id.edValueUnit;
      EditText edValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (edValueUnit == null) {
        break missingId;
      }

      id = R.id.ivDecrement;
      ImageView ivDecrement = ViewBindings.findChildViewById(rootView, id);
      if (ivDecrement == null) {
        break missingId;
      }

      id = R.id.ivIncrement;
      ImageView ivIncrement = ViewBindings.findChildViewById(rootView, id);
      if (ivIncrement == null) {
        break missingId;
      }

      id = R.id.tvApplyRecommendation;
      TextView tvApplyRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyRecommendation == null) {
        break missingId;
      }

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

      // rootView is cast twice and passed as both the root and clProductQuantity. It must be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new ItemProductQuantityBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, edValueUnit, ivDecrement, ivIncrement, tvApplyRecommendation, tvUnitConversion, tvUnitName);
    }
    // For example, with tvUnitName missing and the rest present, the message ends in id/tvUnitName
    // after five successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
