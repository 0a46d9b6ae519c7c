/*
 * Binds the read-only product order detail bottom sheet, exposing each view of the inflated layout
 * as a typed field. inflate inflates the layout resource and hands the root to bind, and bind can
 * also be called on an existing view. bind looks up every child id in a fixed order and wraps the
 * three quantity rows in ItemProductQuantityViewOnlyBinding objects. It returns a fully populated
 * object only when all lookups succeed, and otherwise throws with the name of the first missing
 * id. Unlike the add-order sheet, it has a single close button and no back or save button.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.torritia.mbi.R;

/**
 * Every public field is final and non-null, because the only path to an instance is bind's full
 * set of successful lookups.
 */
public final class FragmentBottomSheetDetailProductOrderBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view passed to bind after a cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested view-only binding for a quantity row, so the row's children are accessed through this
   * object rather than looked up again.
   */
  @NonNull
  public final ItemProductQuantityViewOnlyBinding baseUnitLayout;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final ConstraintLayout clClose;

  @NonNull
  public final ConstraintLayout clProductDetail;

  @NonNull
  public final CardView cvTotal;

  @NonNull
  public final ShapeableImageView ivProduct;

  /**
   * Shares its nested binding type with baseUnitLayout and thirdUnitLayout, giving the three rows
   * the same set of fields.
   */
  @NonNull
  public final ItemProductQuantityViewOnlyBinding secondUnitLayout;

  @NonNull
  public final ItemProductQuantityViewOnlyBinding thirdUnitLayout;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvProductId;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvProductUnit;

  @NonNull
  public final TextView tvStock;

  @NonNull
  public final TextView tvTotalTitle;

  @NonNull
  public final TextView tvTotalValue;

  /**
   * Declared as plain View, so only the presence of the id is checked, not its widget type.
   */
  @NonNull
  public final View view1;

  /**
   * Private; bind is the sole caller and passes only non-null references.
   */
  private FragmentBottomSheetDetailProductOrderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ItemProductQuantityViewOnlyBinding baseUnitLayout, @NonNull AppCompatButton btnClose,
      @NonNull ConstraintLayout clClose, @NonNull ConstraintLayout clProductDetail,
      @NonNull CardView cvTotal, @NonNull ShapeableImageView ivProduct,
      @NonNull ItemProductQuantityViewOnlyBinding secondUnitLayout,
      @NonNull ItemProductQuantityViewOnlyBinding thirdUnitLayout, @NonNull TextView tvCounter,
      @NonNull TextView tvProductId, @NonNull TextView tvProductName,
      @NonNull TextView tvProductPrice, @NonNull TextView tvProductUnit,
      @NonNull TextView tvStock, @NonNull TextView tvTotalTitle, @NonNull TextView tvTotalValue,
      @NonNull View view1) {
    this.rootView = rootView;
    this.baseUnitLayout = baseUnitLayout;
    this.btnClose = btnClose;
    this.clClose = clClose;
    this.clProductDetail = clProductDetail;
    this.cvTotal = cvTotal;
    this.ivProduct = ivProduct;
    this.secondUnitLayout = secondUnitLayout;
    this.thirdUnitLayout = thirdUnitLayout;
    this.tvCounter = tvCounter;
    this.tvProductId = tvProductId;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvProductUnit = tvProductUnit;
    this.tvStock = tvStock;
    this.tvTotalTitle = tvTotalTitle;
    this.tvTotalValue = tvTotalValue;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetDetailProductOrderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's layout params are not taken
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetDetailProductOrderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater. A non-null parent only supplies layout
    // params here, and the attach happens manually below when attachToParent is true; a null
    // parent in that case fails at addView.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_detail_product_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the optional attach, so a missing child makes this throw even though the root is
    // already in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetDetailProductOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // Labelled block whose breaks skip straight to the throw, leaving id set to the lookup that
    // failed; the return inside it is reached only when every id resolves.
    missingId: {
      id = R.id.baseUnitLayout;
      View baseUnitLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseUnitLayout == null) {
        break missingId;
      }
      // Wrapping happens immediately after the row is found, before the remaining ids are checked.
      ItemProductQuantityViewOnlyBinding binding_baseUnitLayout = ItemProductQuantityViewOnlyBinding.bind(baseUnitLayout);

      id = R.id.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.clClose;
      ConstraintLayout clClose = ViewBindings.findChildViewById(rootView, id);
      if (clClose == null) {
        break missingId;
      }

      id = R.id.clProductDetail;
      ConstraintLayout clProductDetail = ViewBindings.findChildViewById(rootView, id);
      if (clProductDetail == null) {
        break missingId;
      }

      id = R.id.cvTotal;
      CardView cvTotal = ViewBindings.findChildViewById(rootView, id);
      if (cvTotal == null) {
        break missingId;
      }

      id = R.id.ivProduct;
      ShapeableImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.secondUnitLayout;
      View secondUnitLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondUnitLayout == null) {
        break missingId;
      }
      ItemProductQuantityViewOnlyBinding binding_secondUnitLayout = ItemProductQuantityViewOnlyBinding.bind(secondUnitLayout);

      id = R.id.thirdUnitLayout;
      View thirdUnitLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdUnitLayout == null) {
        break missingId;
      }
      ItemProductQuantityViewOnlyBinding binding_thirdUnitLayout = ItemProductQuantityViewOnlyBinding.bind(thirdUnitLayout);

      id = R.id.tvCounter;
      TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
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

      id = R.id.tvProductPrice;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvProductUnit;
      TextView tvProductUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvProductUnit == null) {
        break missingId;
      }

      id = R.id.tvStock;
      TextView tvStock = ViewBindings.findChildViewById(rootView, id);
      if (tvStock == null) {
        break missingId;
      }

      id = R.id.tvTotalTitle;
      TextView tvTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalValue;
      TextView tvTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValue == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The root is cast only after all children resolve, so a root that is not a
      // CoordinatorLayout raises ClassCastException here instead of the missing-id exception.
      return new FragmentBottomSheetDetailProductOrderBinding((CoordinatorLayout) rootView,
          binding_baseUnitLayout, btnClose, clClose, clProductDetail, cvTotal, ivProduct,
          binding_secondUnitLayout, binding_thirdUnitLayout, tvCounter, tvProductId, tvProductName,
          tvProductPrice, tvProductUnit, tvStock, tvTotalTitle, tvTotalValue, view1);
    }
    // The stored id is converted to its resource name, so the error shows a readable name such as
    // one ending in id/btnClose rather than a number. getResourceName itself throws if no such
    // resource exists.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException whose message holds the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
