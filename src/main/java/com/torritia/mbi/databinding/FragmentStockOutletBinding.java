/*
 * Binds the views of the fragment_stock_outlet layout: a Material floating action button, back and
 * header images, a product list, a title and an included empty-state layout. inflate turns the
 * layout resource into a view tree and calls bind. bind checks six ids in alphabetical order and
 * binds the included layout through LayoutEmptyMerchandisingBinding. The same empty-state binding
 * type is used by the survey fragment's binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torritia.mbi.R;

public final class FragmentStockOutletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivVisitAbove;

  /**
   * A nested binding; its views belong to the included merchandising empty-state layout, not
   * directly to this root.
   */
  @NonNull
  public final LayoutEmptyMerchandisingBinding layoutEmpty;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after each argument has been found non-null.
   */
  private FragmentStockOutletBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAdd, @NonNull ImageView ivBack, @NonNull ImageView ivVisitAbove,
      @NonNull LayoutEmptyMerchandisingBinding layoutEmpty, @NonNull RecyclerView rvProduct,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.ivBack = ivBack;
    this.ivVisitAbove = ivVisitAbove;
    this.layoutEmpty = layoutEmpty;
    this.rvProduct = rvProduct;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockOutletBinding inflate(@NonNull LayoutInflater inflater) {
    // Root is inflated without a parent, so it has no parent layout params until a container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockOutletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately false here; the conditional addView below does the attaching,
    // so inflate returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_stock_outlet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStockOutletBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.fabAdd;
      // A view with this id that is not a FloatingActionButton fails the implicit cast with
      // ClassCastException.
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivVisitAbove;
      ImageView ivVisitAbove = ViewBindings.findChildViewById(rootView, id);
      if (ivVisitAbove == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      // Only the included root is checked here; LayoutEmptyMerchandisingBinding.bind throws in
      // turn if that layout lacks one of its own required views.
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      LayoutEmptyMerchandisingBinding binding_layoutEmpty = LayoutEmptyMerchandisingBinding.bind(layoutEmpty);

      id = R.id.rvProduct;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentStockOutletBinding((ConstraintLayout) rootView, fabAdd, ivBack,
          ivVisitAbove, binding_layoutEmpty, rvProduct, tvTitle);
    }
    // Runs only after a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
