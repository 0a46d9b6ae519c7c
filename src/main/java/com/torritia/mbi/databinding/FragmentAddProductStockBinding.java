/*
 * Connects the fragment_add_product_stock layout to code by holding its root ConstraintLayout and
 * five child views as final fields. Both inflate overloads inflate the layout and end in bind.
 * bind can also be called on its own on a view that is already inflated. It finds each child by ID
 * and builds the object only when all five exist, so no field is ever null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torritia.mbi.R;

public final class FragmentAddProductStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivVisitAbove;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final TextView tvTitle;

  private FragmentAddProductStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edSearch, @NonNull ImageView ivBack, @NonNull ImageView ivVisitAbove,
      @NonNull RecyclerView rvProduct, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.edSearch = edSearch;
    this.ivBack = ivBack;
    this.ivVisitAbove = ivVisitAbove;
    this.rvProduct = rvProduct;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddProductStockBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is left unattached, so the caller must add getRoot() to a view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddProductStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than parent,
    // and parent only supplies layout params. If attachToParent is true while parent is null,
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_add_product_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddProductStockBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still holding the ID that failed, so the message names the
    // first missing view in this order. For example, when both ivBack and tvTitle are absent,
    // ivBack is reported.
    missingId: {
      id = R.id.edSearch;
      EditText edSearch = ViewBindings.findChildViewById(rootView, id);
      if (edSearch == null) {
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

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentAddProductStockBinding((ConstraintLayout) rootView, edSearch, ivBack,
          ivVisitAbove, rvProduct, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
