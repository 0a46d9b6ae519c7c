/*
 * Wraps the add-order bottom sheet layout so callers reach its views through typed fields instead
 * of repeated id lookups. Callers get an instance from inflate, which inflates the layout resource
 * and then calls bind, or they call bind directly on a view that is already inflated. bind
 * resolves each child id under the root and wraps the three quantity rows in their own
 * ItemProductQuantityBinding objects. It then either builds the object with every reference filled
 * or throws, naming the first id it could not find. After construction the fields are final and
 * are never reassigned.
 */
package com.torritia.mbi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Holds the resolved views of one inflated layout; instances exist only through bind, so every
 * public field is set and non-null once an object is returned.
 */
public final class FragmentBottomSheetAddOrderBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it by casting the view it was given.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding for one quantity row rather than a raw view; the row's inner views are
   * reached through this object's own fields.
   */
  @NonNull
  public final ItemProductQuantityBinding baseUnitLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ConstraintLayout clProductDetail;

  @NonNull
  public final ConstraintLayout clSave;

  @NonNull
  public final CardView cvTotal;

  @NonNull
  public final ShapeableImageView ivProduct;

  /**
   * The second and third quantity rows use the same nested binding type as baseUnitLayout, so all
   * three rows expose identical fields.
   */
  @NonNull
  public final ItemProductQuantityBinding secondUnitLayout;

  @NonNull
  public final ItemProductQuantityBinding thirdUnitLayout;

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
   * Typed as plain View, so bind accepts any view type carrying this id.
   */
  @NonNull
  public final View view1;

  /**
   * Private: the only caller is bind, which passes only references it has already checked for
   * null.
   */
  private FragmentBottomSheetAddOrderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ItemProductQuantityBinding baseUnitLayout, @NonNull ImageView btnBack,
      @NonNull AppCompatButton btnSave, @NonNull ConstraintLayout clProductDetail,
      @NonNull ConstraintLayout clSave, @NonNull CardView cvTotal,
      @NonNull ShapeableImageView ivProduct, @NonNull ItemProductQuantityBinding secondUnitLayout,
      @NonNull ItemProductQuantityBinding thirdUnitLayout, @NonNull TextView tvCounter,
      @NonNull TextView tvProductId, @NonNull TextView tvProductName,
      @NonNull TextView tvProductPrice, @NonNull TextView tvProductUnit,
      @NonNull TextView tvStock, @NonNull TextView tvTotalTitle, @NonNull TextView tvTotalValue,
      @NonNull View view1) {
    this.rootView = rootView;
    this.baseUnitLayout = baseUnitLayout;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.clProductDetail = clProductDetail;
    this.clSave = clSave;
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
  public static FragmentBottomSheetAddOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent, so the root gets no layout params from a container
    // and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetAddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attachment, even when attachToParent is true. A non-null
    // parent still supplies layout params for the root, and attaching is done separately below.
    // Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_add_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing child id throws only after the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetAddOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // Labelled block: every failed lookup breaks out to the throw after it, with id still holding
    // the id that failed; only a full pass reaches the return.
    missingId: {
      id = R.id.baseUnitLayout;
      View baseUnitLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseUnitLayout == null) {
        break missingId;
      }
      // The row view is wrapped as soon as it is found, so this nested bind runs before any later
      // ids are looked up.
      ItemProductQuantityBinding binding_baseUnitLayout = ItemProductQuantityBinding.bind(baseUnitLayout);

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clProductDetail;
      ConstraintLayout clProductDetail = ViewBindings.findChildViewById(rootView, id);
      if (clProductDetail == null) {
        break missingId;
      }

      id = R.id.clSave;
      ConstraintLayout clSave = ViewBindings.findChildViewById(rootView, id);
      if (clSave == null) {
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
      ItemProductQuantityBinding binding_secondUnitLayout = ItemProductQuantityBinding.bind(secondUnitLayout);

      id = R.id.thirdUnitLayout;
      View thirdUnitLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdUnitLayout == null) {
        break missingId;
      }
      ItemProductQuantityBinding binding_thirdUnitLayout = ItemProductQuantityBinding.bind(thirdUnitLayout);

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

      // The cast runs only after every child is found; a root of another view type fails here with
      // ClassCastException rather than the missing-id error.
      return new FragmentBottomSheetAddOrderBinding((CoordinatorLayout) rootView,
          binding_baseUnitLayout, btnBack, btnSave, clProductDetail, clSave, cvTotal, ivProduct,
          binding_secondUnitLayout, binding_thirdUnitLayout, tvCounter, tvProductId, tvProductName,
          tvProductPrice, tvProductUnit, tvStock, tvTotalTitle, tvTotalValue, view1);
    }
    // getResourceName turns the numeric id into its full resource name, such as a
    // package:id/btnSave form when btnSave was the first lookup to fail. It throws on its own if
    // the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is signalled as a NullPointerException carrying the resource name, not as a null
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
